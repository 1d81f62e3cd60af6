/*
 * Tracks how many of each item the player holds and which item fills each equipment slot, then
 * applies the equipped items' bonuses to gameplay values. Counts live in mv under the KEY_ITEM
 * strings and are clamped to 0..MAX_ITEM through setItemCnt. mEquipItems holds one item index or
 * ITEM_NONE per EQUIP_COUPLES slot. Adding stock fills an empty slot, unEquip falls back to a
 * partner item that still has stock, and initEquipItems clears slots whose count has dropped to
 * zero. setLoadData and setSaveData move the same two arrays in the same order.
 */
package com.evvolia.games.run_free.objects;

import com.evvolia.games.run_free.gamedatas.TextData;
import com.evvolia.util.IOUtilBinary;
import com.evvolia.util.VarEncode;

public class Item {
	public static final int MAX_ITEM = 9999;
	public final static int COUNT_RUN_ITEM = 8;

	public final static int ITEM_NONE = -1;

	public final static int ITEM_GRASS0 = 0;
	public final static int ITEM_GRASS1 = 1;

	public final static int ITEM_WING0 = 2;
	public final static int ITEM_WING1 = 3;

	public final static int ITEM_POCKET0 = 4;
	public final static int ITEM_POCKET1 = 5;

	public final static int ITEM_LIFE0 = 6;
	public final static int ITEM_LIFE1 = 7;

    /**
     * The ticket is the only item past the run items, so it belongs to no EQUIP_COUPLES slot and
     * can never be equipped.
     */
    public final static int ITEM_TICKET = COUNT_RUN_ITEM;
	public final static int COUNT_ITEM = COUNT_RUN_ITEM + 1;

	public static final int EFFECT_CHARGE_FEVER = 0; // 피버 충전
	public static final int EFFECT_CHARGE_ENERGY = 1; // 에너지 충전
	public static final int EFFECT_ADD_SCORE = 2; // 점수 추가
	public static final int EFFECT_ADD_LIFE = 3; // 체력 추가
	public static final int EFFECT_TICKET = 4; // 티켓

	public final static String[] NAMES = TextData.ITEM_NAMES;

	public final static int[] EFFECTS = new int[COUNT_ITEM];
	static {
		// 아이템 효과
		EFFECTS[ITEM_GRASS0] = EFFECTS[ITEM_GRASS1] = EFFECT_CHARGE_FEVER;
		EFFECTS[ITEM_WING0] = EFFECTS[ITEM_WING1] = EFFECT_CHARGE_ENERGY;
		EFFECTS[ITEM_POCKET0] = EFFECTS[ITEM_POCKET1] = EFFECT_ADD_SCORE;
		EFFECTS[ITEM_LIFE0] = EFFECTS[ITEM_LIFE1] = EFFECT_ADD_LIFE;
		// 특수
		EFFECTS[ITEM_TICKET] = EFFECT_TICKET;
	}

	/**
	 * Indexed directly by item index, so it must keep exactly COUNT_ITEM entries in item order;
	 * the value is a fractional boost for most effects and a flat amount for EFFECT_ADD_LIFE.
	 */
	public final static float[] ATTRIBUTS = new float[] {
			1F, 0.5F, // ITEM_GRASS0
			1F, 0.5F, // ITEM_WING0
			1F, 0.5F, // ITEM_POCKET0
			2F, 1F, // ITEM_LIFE0
			1F // ITEM_TICKET
	};

	/**
	 * Each row is one equipment slot; its two items exclude each other, and the row index is the
	 * slot index used in mEquipItems.
	 */
	public final static int[][] EQUIP_COUPLES = {
			{ ITEM_GRASS0, ITEM_GRASS1 },
			{ ITEM_WING0, ITEM_WING1 },
			{ ITEM_POCKET0, ITEM_POCKET1 },
			{ ITEM_LIFE0, ITEM_LIFE1 }
	};

	public final static String[] KEY_ITEM = new String[] {
			"ITEM_" + ITEM_GRASS0,
			"ITEM_" + ITEM_GRASS1,
			"ITEM_" + ITEM_WING0,
			"ITEM_" + ITEM_WING1,
			"ITEM_" + ITEM_POCKET0,
			"ITEM_" + ITEM_POCKET1,
			"ITEM_" + ITEM_LIFE0,
			"ITEM_" + ITEM_LIFE1,
			"ITEM_" + ITEM_TICKET };

	public final static String[] KEY_ITEM_VALUE = new String[] {
			"10",
			"3",
			"10",
			"3",
			"10",
			"3",
			"10",
			"3",
			"10" };

	/**
	 * Every item count is read and written through this store by its KEY_ITEM string, never
	 * through a plain field.
	 */
	VarEncode mv = new VarEncode(
			891341,
			1319047,
			245904);

	private int[] mEquipItems = new int[EQUIP_COUPLES.length];

	public Item() {
		for (int i = 0; i < mEquipItems.length; ++i) {
			mEquipItems[i] = ITEM_NONE;
		}
	}

	// 아이템 갯수를 설정한다
	public void setLoadData() {
		// Reads COUNT_ITEM counts and then one entry per slot, matching the order setSaveData
		// writes them, so the two methods must change together.
		int itemCnt[] = new int[COUNT_ITEM];
		IOUtilBinary.getIntArray(itemCnt);
		for (int i = 0; i < itemCnt.length; ++i) {
			mv.setInt(KEY_ITEM[i], itemCnt[i]);
		}
		// 착용 아이템들
		IOUtilBinary.getIntArray(mEquipItems);
	}

	public void setSaveData() {
		int itemCnt[] = new int[COUNT_ITEM];
		for (int i = 0; i < itemCnt.length; ++i) {
			itemCnt[i] = mv.getInt(KEY_ITEM[i]);
		}
		IOUtilBinary.setSaveData(itemCnt);
		IOUtilBinary.setSaveData(mEquipItems);
	}

	/**
	 * Valid item indices are 0 to COUNT_ITEM - 1; ITEM_NONE (-1) fails this check, so callers can
	 * pass empty slots through safely.
	 */
	private boolean isNoItem(int itemIndex) {
		return (itemIndex < 0 || itemIndex >= COUNT_ITEM);
	}

	public int getItemCnt(int itemIndex) {
		return isNoItem(itemIndex) ? 0 : mv.getInt(KEY_ITEM[itemIndex]);
	}

	public void setItemCnt(int itemIndex, int amount) {
		// Clamps to 0..MAX_ITEM, e.g. 9998 + 5 is stored as 9999 and 2 - 5 as 0. The index itself
		// is not range-checked here, so callers must pass a valid one.
		amount = (amount < 0) ? 0 : (amount > MAX_ITEM) ? MAX_ITEM : amount;
		mv.setInt(KEY_ITEM[itemIndex], amount);
	}

	public void addItem(int itemIndex, int amount) {
		if (!isNoItem(itemIndex)) {
			int cnt = getItemCnt(itemIndex);
			// A positive amount puts the item into its slot when that slot is empty, even if the
			// count is already at MAX_ITEM and nothing more is added.
			if (amount > 0) {
				// 아이템 장착에 추가한다
				int equipIdx = getEquipIndex(itemIndex);
				if (equipIdx >= 0) {
					if (mEquipItems[equipIdx] == ITEM_NONE) {
						mEquipItems[equipIdx] = itemIndex;
					}
				}
				if (cnt >= MAX_ITEM) {
					return;
				}
			} else if (cnt <= 0) {
				// Removing stock from an item that has none is ignored, and the clamp keeps the
				// result from going below zero.
				return;
			}
			setItemCnt(itemIndex, cnt + amount);
		}
	}

	/**
	 * 아이템 사용
	 * 
	 * @param itemIndex
	 */
	public boolean useItem(int itemIndex) {
		boolean isOk = true;
		int cnt = getItemCnt(itemIndex);
		// Returns false without changing anything when the index is invalid or the count is zero;
		// otherwise exactly one item is used.
		if (isNoItem(itemIndex) || cnt <= 0) { // 아이템 없음
			isOk = false;
		} else {
			setItemCnt(itemIndex, cnt - 1);
		}
		return isOk;
	}

	/**
	 * 아이템의 장착 카테고리 인덱스(세트에서는 하나만 착용가능)
	 * 
	 * @param itemIndex
	 * @return
	 */
	public int getEquipIndex(int itemIndex) {
		if (!isNoItem(itemIndex)) {
			for (int i = 0; i < EQUIP_COUPLES.length; ++i) {
				for (int j = 0; j < EQUIP_COUPLES[i].length; ++j) {
					if (itemIndex == EQUIP_COUPLES[i][j]) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * 아이템 착용 해제
	 * 
	 * @param itemIndex
	 */
	public void unEquip(int itemIndex) {
		unEquip(itemIndex, -1);
	}

	public void unEquip(int itemIndex, int equipIdx) {
		if (equipIdx < 0) {
			equipIdx = getEquipIndex(itemIndex);
		}
		// Only the item currently in the slot can be unequipped; any other index leaves the slot
		// unchanged.
		if (equipIdx < 0 || mEquipItems[equipIdx] != itemIndex) {
			return;
		}
		// 같은 세트에서 갯수가 남은 다른 아이템이 있으면 그것을 착용한다
		int idx = ITEM_NONE;
		// Swaps in the partner item if it has stock, e.g. unequipping WING0 while holding two
		// WING1 leaves WING1 equipped; otherwise the slot becomes ITEM_NONE.
		for (int i = 0; i < EQUIP_COUPLES[equipIdx].length; ++i) {
			int item = EQUIP_COUPLES[equipIdx][i];
			if (itemIndex != item && getItemCnt(item) > 0) {
				idx = item;
				break;
			}
		}
		mEquipItems[equipIdx] = idx;
	}

	/**
	 * 착용 하고 있는 아이템인지 판단하기
	 * 
	 * @param itemIndex
	 * @return
	 */
	public boolean isEquipItem(int itemIndex) {
		int equipIdx = getEquipIndex(itemIndex);
		return (equipIdx >= 0 && mEquipItems[equipIdx] == itemIndex);
	}

	/**
	 * 착용 아이템들 사용
	 */
	public void useEquipItems() {
		// Empty slots hold ITEM_NONE and are skipped by useItem's check. Slots whose count falls
		// to zero stay equipped until initEquipItems runs.
		for (int itemIndex : mEquipItems) {
			useItem(itemIndex);
		}
	}

	/**
	 * 착용하고 있는 아이템 중 갯수가 없는 것은 착용 해제한다
	 */
	public void initEquipItems() {
		for (int i = 0; i < mEquipItems.length; ++i) {
			int itemIndex = mEquipItems[i];
			if (itemIndex != ITEM_NONE && getItemCnt(itemIndex) <= 0) {
				unEquip(itemIndex, i);
			}
		}
	}

	/**
	 * 아이템 착용 또는 해제하기
	 * 
	 * @param itemIndex
	 * @param isEquip
	 */
	public void setEquipItem(int itemIndex, boolean isEquip) {
		if (isEquip == false) {
			unEquip(itemIndex);
		} else {
			int equipIdx = getEquipIndex(itemIndex);
			// An item with no stock cannot be equipped, and equipping replaces whatever partner
			// item held the slot.
			if (equipIdx >= 0 && getItemCnt(itemIndex) > 0) {
				mEquipItems[equipIdx] = itemIndex;
			}
		}
	}

	/**
	 * 아이템 효과 적용하기
	 * 
	 * @param src
	 * @param effectIndex
	 * @return
	 */
	public float applyItemEffects(float src, int effectIndex) {
		float result = src;

		for (int itemIndex : mEquipItems) {
			if (itemIndex != ITEM_NONE && EFFECTS[itemIndex] == effectIndex) {
				float effect = ATTRIBUTS[itemIndex];
				// Life bonuses add a flat amount, e.g. LIFE0 adds 2.
				if (effectIndex == EFFECT_ADD_LIFE) {
					result += effect;
				} else {
					// Other effects grow the running result, e.g. 100 with GRASS1 (0.5) becomes
					// 150.
					result += (result * effect);
				}

			}
		}
		return result;
	}

	/**
	 * 지금 가지고 있는 티켓 수 가져오기
	 * 
	 * @return
	 */
	public int getTickets() {
		return getItemCnt(ITEM_TICKET);
	}

	/**
	 * 티켓 추가하기
	 * 
	 * @param amount
	 */
	public void addTickets(int amount) {
		addItem(ITEM_TICKET, amount);
	}

	/**
	 * 티켓 사용하기
	 */
	public void useTickets() {
		// Goes through addItem, so using a ticket when none are left does nothing.
		addTickets(-1);
	}
}
