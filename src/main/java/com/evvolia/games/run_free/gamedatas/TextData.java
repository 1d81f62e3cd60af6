/*
 * Static Chinese display text for a running game with a cat and bird partners: mission and trophy
 * descriptions, item, partner, pickup and map names, popup, ranking and store messages, and shared
 * button and status labels. All of it sits in public static final fields of one class with no
 * methods, so callers read the strings and arrays directly by index or name. Nested arrays group
 * related text, for example one row per bird in the stage missions and a name and condition pair
 * per trophy. Several entries hold ## markers where a value belongs, and each store item entry is
 * built from pieces joined by the divider constant declared near the end.
 */
package com.evvolia.games.run_free.gamedatas;

/**
 * Has no instance state or methods; its fields are initialized once when the class is loaded, in
 * the order they are declared.
 */
public class TextData {

	/**
	 * Distances, scores and counts exist here only as text, so changing a number in a string
	 * changes what the player reads and nothing else in this class.
	 */
	public static final String[] MISSION_TEXTS = { 
		"跑到100米", "跑到200米", "跑到300米", "跑到400米", "跑到500米", "获得3500分",
		"获得 5000分", "获得 8000分", "获得15000分", "获得 20000分", "发动暴走模式3次", "发动暴走模式5次",
		"发动暴走模式7次", "暴走槽蓄满3条后发动", "暴走槽蓄满6条后发动", "暴走槽蓄满12条后发动", "跳跃50次 ", 
		"跳跃70次 ", "跳跃100次 ", "2段跳跃50次 ", "2段跳跃70次 ", "2段跳跃100次 ", "暴走时跳跃20次", 
		"暴走时跳跃50次", "暴走时2段跳20次", "暴走时2段跳50次", "获得100个铜环", "获得200个铜环", 
		"获得100个银环", "获得200个银环", "获得100个金环", "获得200个金环", "获得 6个红色金枪鱼罐头", 
		"获得 4个红色金枪鱼罐头", "不使用任何小鸟进行游戏并达到100米", "不使用任何小鸟进行游戏并达到150米", 
		"不使用任何小鸟进行游戏并获得1500分", "不使用任何小鸟进行游戏并获得3000分", "不发动暴走模式并到达400米", 
		"不发动暴走模式并到达1000米", "不发动暴走模式并获得10000分", "不发动暴走模式并获得20000分"
	};
	
	// 前提任务TEXT
	public static final String[][] MISSION_STAGE_TEXTS = {			
		{ // 鹦鹉
			"      选择鹦鹉，跳跃 5次", "      选择鹦鹉，到达100米", "      选择鹦鹉，获得3500分", "      使用鹦鹉的技能16次" 
		},
		{ // 小鸡
			"      选择小鸡，消灭10个敌人", "      选择小鸡，使用2段跳12次",  "      选择小鸡，获得5000分", "      选择小鸡，达到150米", "      选择小鸡，发动暴走模式3次"
		},
		{ // 企鹅
			"      选择企鹅，吸取道具150个", "      选择企鹅，获得铜环150个", "      选择企鹅，获得银环150个", "      选择企鹅，暴走槽蓄满3条后发动", "      选择企鹅，达到200米"
		},
		{ // 猫头鹰
			"      选择猫头鹰，飞行距离达到70米", "      选择猫头鹰，获得红色金枪鱼罐头8个", "      选择猫头鹰，获得红色金枪鱼罐头16个", "      选择猫头鹰，非暴走状态在地面奔跑250米", "      选择猫头鹰，非暴走状态分数达到7000分"
		},
		{ // 老鹰
			"      选择老鹰，消灭敌人60个", "      选择老鹰，发动暴走模式4次", "      选择老鹰，暴走槽蓄满4条后发动", "      选择老鹰，不发动暴走模式并达到300米", "      选择老鹰，不发动暴走模式并获得9000分"
		}
	};	
	// 成就TEXT
	public static final String[][] TROPHY_TEXTS = { 
		{"不可置信！", "所有成就完成率 100%" }, 
		{"千里之行始于足下", "累计游戏1000米" }, 
		{"跑遍城镇一圈", "累计游戏10000米" }, 
		{"跑遍全国一圈", "累计游戏50000米" }, 
		{"跑遍世界一圈", "累计游戏200000米" }, 
		{"忠于基本", "第1次跳跃" }, 
		{"跳跃达人", "跳跃 200次" },
		{"不跳就会死星人", "跳跃 5000次" }, 
		{"蹦蹦跳跳", "2段跳跃 100次" }, 
		{"空中飞行", "2段跳跃 200次" }, 
		{"虚空踏步", "2段跳跃 1000次" }, 
		{"动物曲艺团", "滑动或急降下 50次" }, 
		{"妙不可言", "滑动或急降下 200次" }, 
		{"技巧达人", "滑动或急降下 500次" }, 
		{"收集者 ", "吸取1000分" },
		{"真空淸掃器", "吸取5000分" },
		{"黑洞", "吸取200000分" },
		{"风之猫", "累计飞行100米" },
		{"暴风之猫", "累计飞行1000米" },
		{"台风之猫", "累计飞行5000米" }, 
		{"草原上的清洁工", "使用啄击消灭敌人 100次" }, 	
		{"空中的猎人", "使用啄击消灭敌人 1000次" }, 	
		{"天空下的王", "使用啄击消灭敌人 5000次" }, 
		{"新手", "使用卵击落敌人 10次" }, 
		{"王牌", "使用卵击落敌人 100次" }, 
		{"愤怒的小喵", "使用卵击落敌人 500次" },
		{"暴走时间", "发动暴走模式100次" },
		{"急速狂飙", "发动暴走模式300次" },
		{"迅雷疾风", "发动暴走模式600次" },
		{"这个一定要买", "使用500环币" }, 
		{"财神降临", "使用5000环币" }, 
		{"亲，今天买了没？", "使用50000环币" }, 
		{"纯新手", "第1次登陆排行榜" }, 
		{"地区级选手", "进入入门级排行旁" }, 
		{"国家级选手", "进入新手级排行榜" }, 
		{"世界级选手", "进入见习级排行旁" }, 
		{"世界超级明星", "进入高手级排行旁" }, 
		{"活的传说", "进入至尊级排行旁" }, 
		{"好痛！", "第一次碰撞障碍物" },
		{"无限挑战", "进行游戏 100次" }, 
		{"我好伤心……", "游戏结束 100次" }, 
		{"1+1", "请点击主菜单下游戏广告" },
		{"温暖的环抱", "孵化完所有的卵" },
		{"培育大师", "所有的鸟 升级至满级" },
		{"城镇制霸", "完成城镇的全部任务" },
		{"热带制霸", "完成热带的全部任务" },
		{"极地制霸", "完成极地的全部任务" },
		{"山地制霸", "完成山地的全部任务" },
		{"沙漠制霸", "完成沙漠的全部任务" }
		
	};	
	
	// 道具名
	public static final String[] ITEM_NAMES = {
		"木天蓼", "木天蓼", "羽毛", "羽毛", "福袋子", "福袋子", "急救箱", "绷带", "机票"
	};

	// 鸟、卵名
	public static final String[][] PARTNER_NAMES = { 
		{ "白色的卵", "红色的卵", "紫色的卵", "绿色的卵", "黄色的卵" }, 
		{ "鹦鹉", "小鸡", "企鹅", "猫头鹰", "老鹰" } 
	};
	
	// 拾取物名
	public static final String[] TAKEITEM_NAMES = { "红心", "铜环", "银环", "金环",
		"青苹果", "红苹果", "小金枪鱼罐头（红色）", "大金枪鱼罐头（绿色）" };

	// 地图名称
	public static final String[] MAP_NAMES = {
		"城镇", "热带", "极地", "山地", "沙漠", "城镇"
	};

	// 弹出显示
	public static final String[][] POPUP_MSG = { 
		{ "达成全成就的##%", "", "获得了奖励##", "","" }, 
		{ "是否结束游戏?" }, 
		{ "亲，你已经购买了关卡试玩，\n如果重新选关，这次将作废\n还要重新选关吗？" },
		{ "请先在城镇关卡中完成两个\n体验任务之后再进行购买！" }, 
		{ "是否使用", "##环币", "立刻孵化蛋？" },
		{ "环币不足，是否使用便利功能立刻孵化小鸟？" }, 
		{ "更新中..." },
		{ "更新排行榜失败，请稍后再试" }
	};
	
	// 排行
	public static final String[] RANK_TEXTS = {
		"位", "", "分", "米", "%"
	};

	// 店
	public static final String[][] STORE_TXTS = {
		{ "要孵化卵吗？目前孵化率", "##%" }, // 卵
		{ "可以让小猫在地面滑行或快速降落" }, // 鹦鹉
		{ "可以扔出会爆炸的鸡蛋攻击敌人" }, // 小鸡
		{ "可以吸取道具，但敌人也会被吸过来" }, // 企鹅
		{ "可以带着小猫一起在空中飞行" }, // 猫头鹰
		{ "可以飞出并攻击敌人" }, // 老鹰
		{ "染色剂会变更猫的毛发颜色为所选的颜色" }, // 染色剂
		{ "木天蓼堆x10" + TextData.STORE_TXT_GUBUN + "暴走槽增长速度提\n高100%，持续1次\n游戏。\n猫咪最爱！"  + TextData.STORE_TXT_GUBUN },
		{ "木天蓼x 3" + TextData.STORE_TXT_GUBUN + "暴走槽增长速度提\n高 50%，持续1次\n游戏。\n猫咪最爱！"  + TextData.STORE_TXT_GUBUN },
		{ "天使之翼x10" + TextData.STORE_TXT_GUBUN + "小鸟行动力的恢复\n速度提高100%，持续\n1次游戏。\n传说之鸟的羽毛。"  + TextData.STORE_TXT_GUBUN },
		{ "羽毛x 3" + TextData.STORE_TXT_GUBUN + "小鸟行动力的恢复\n速度提高 50%，持续\n1次游戏。\n传说之鸟的羽毛。"  + TextData.STORE_TXT_GUBUN },
		{ "大福袋x10" + TextData.STORE_TXT_GUBUN + "游戏中获得的环币\n和分数增加100%，\n持续1次游戏。\n神秘的福袋。"  + TextData.STORE_TXT_GUBUN },
		{ "福袋x 3" + TextData.STORE_TXT_GUBUN + "游戏中获得的环币\n和分数增加 50%，\n持续1次游戏。\n神秘的福袋。"  + TextData.STORE_TXT_GUBUN },
		{ "急救箱x10" + TextData.STORE_TXT_GUBUN + "小猫的生命增加2\n颗心，持续1次\n游戏。\n医疗急救箱。"  + TextData.STORE_TXT_GUBUN },
		{ "绷带x 3" + TextData.STORE_TXT_GUBUN + "小猫的生命增加1\n颗心，持续1次\n游戏。\n医疗急救箱。"  + TextData.STORE_TXT_GUBUN },
		{ "机票x 1" + TextData.STORE_TXT_GUBUN + "可以直接进入未解\n锁的关卡。每次使\n用消耗1张机票。"  + TextData.STORE_TXT_GUBUN },
		{ "持有量: ##个" } // 持有量
	};
		
	// world map text
	public static final String[] WORLDMAP_TEXT_LOCK_MISSIONS = { 
		"解锁关卡后，可随时进入并游戏。" , "使用机票后，可临时进入并游戏一次。"
	};
	/**
	 * Both entries are the tail of a phrase: the first starts with a possessive particle and the
	 * second with a line break, so each reads correctly only after a name placed in front of it.
	 */
	public static final String[] WORLDMAP_TEXT_UNLOCK_CASES = { 
		"的任务\n全部完成", "\n孵化成功"
	};
	
	// 商店
	public static final String STORE_TXT_TRY_PAY    = "您的环币不足，请购买。";
	/**
	 * Must stay a compile-time constant: the store item entries above refer to it before this
	 * declaration, and the compiler folds its value into those concatenations. If it were computed
	 * at run time, those entries would contain "null" instead of the divider. Each item entry
	 * reads title, divider, description, divider.
	 */
	public static final String STORE_TXT_GUBUN      = "\n---------------\n";
	
	// 公用
	public static final String TXT_WON         	 = "元";
	/**
	 * Currency name for ring coins; the same word is also written inline in several popup and
	 * store strings above, so renaming it here does not change those.
	 */
	public static final String TXT_RING             = "环币";
	/**
	 * This label and the 确定 label below both mean confirm but are separate constants, so either
	 * can be changed without affecting the other.
	 */
	public static final String TXT_OK          	 = "确认";
	public static final String TXT_CANCEL       	 = "取消";
	public static final String TXT_PAY         	 = "确定";
	public static final String TXT_BUY         	 = "购买";
	public static final String TXT_YES         	 = "是";
	/**
	 * The negative answer paired with the 是 label above.
	 */
	public static final String TXT_NO          	 = "不是";
	public static final String TXT_PAY_DONE    	 = "环币购买成功";
	public static final String TXT_FREECHARGE  	 = "获得免费环币";
	public static final String TXT_FREECHARGE_DONE  = "免费环币领取成功！";
	/**
	 * Counter suffix for items; the same character follows ## in the holdings line of the store
	 * text.
	 */
	public static final String TXT_CNT           	 = "个";
	/**
	 * This and the next three are progress texts ending in an ellipsis: two report a query in
	 * progress (Premium, then free charge), two report the current Premium and ring coin state.
	 */
	public static final String TXT_CHECK_PREMIUM    = "正在查询Premium...";
	public static final String TXT_PURCHASE_PREMIUM = "当前Premium...";
	public static final String TXT_CHECK_FREECHARG  = "正在查询...";
	public static final String TXT_PURCHASE_RING    = "当前环币...";
	public static final String TXT_EMPTY            = "";
}
