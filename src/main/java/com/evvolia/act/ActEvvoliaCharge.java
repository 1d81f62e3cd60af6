/*
 * Lists charge items from a ChargeDatabase cursor and reacts to taps on them. Items in states 2 to
 * 4 launch their installed package when it has a launcher activity. Other taps go to
 * ChargeDatabase.ChargeClicked. When a network connection is present, the list is refreshed on a
 * worker thread through WSEvvoliaDoor.ChargeRefresh. The cursor mCs is shared by the adapter, the
 * click handler and the refresh code, so each change is followed by requery and
 * notifyDataSetChanged. The cursor and the database are closed in onDestroy.
 */
package com.evvolia.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvolia.door.ChargeDatabase;
import com.evvolia.door.FileUtil;
import com.evvolia.door.WSEvvoliaDoor;
import com.evvolia.games.run_free.waifang.baidu.R;

public class ActEvvoliaCharge extends Activity
{
	private Cursor			mCs;
	private adapterCharge		mAdapter;
	private ListView			mList;
	private ChargeDatabase		mDb;
	/**
	 * Zero-saturation colour matrix filter applied to the icons of rows whose state is 3 or
	 * higher.
	 */
	private ColorFilter			mFilterGray;

	/**
	 * Mostly transparent white (alpha 0x30), used for the text of greyed-out rows.
	 */
	private static int			msColorDisable	= 0x30ffffff;
	/**
	 * Passed to WSEvvoliaDoor.ChargeRefresh on each refresh.
	 */
	public static int			msAgeLimit		= 15;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lay_charge);

		// The result stays canceled unless _CheckInstalled later switches it to RESULT_OK.
		setResult(RESULT_CANCELED);

		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0.0f);
		mFilterGray = new ColorMatrixColorFilter(cm);

		try
		{
			Button btnHelp = (Button) findViewById(R.id.id_btn_help);
			btnHelp.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					new AlertDialog.Builder(ActEvvoliaCharge.this).setTitle("\u6863\u6846\u5bcc")
						.setMessage(R.string.str_help).create().show();
				}
			});

			// This database and the cursor queried from it live until onDestroy closes them.
			mDb = new ChargeDatabase(this, true);
			mCs = mDb.queryAllChargeItems();

			// The adapter's constructor looks up the column indexes once, and the click handler
			// below reuses them.
			mAdapter = new adapterCharge(this, mCs);
			mList = (ListView) findViewById(R.id.id_list);
			mList.setAdapter(mAdapter);
			mList.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
				{
					try
					{
						// The adapter's bindView also moves this shared cursor, so it is
						// positioned again here before any read.
						mCs.moveToPosition(pos);

						int nKind = mCs.getInt(mAdapter.nPosKind);
						String strCommand = mCs.getString(mAdapter.nPosCommand);
						String strPackage = mCs.getString(mAdapter.nPosPackage);
						int nState = mCs.getInt(mAdapter.nPosState);

						// States 0 and 1 go straight to ChargeClicked. States 2 to 4 return after
						// launching. For example, a state 3 row whose package has no resolvable
						// launcher breaks out and also reaches ChargeClicked with false. Any other
						// state does nothing.
						switch (nState)
						{
						case 0:
						case 1:
							break;
						case 2:
						case 3:
						case 4:
							// Launch the installed app if its launcher activity can be resolved
							PackageManager manager = getPackageManager();
							Intent intent = new Intent(Intent.ACTION_MAIN);
							intent.setPackage(strPackage);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);

							ResolveInfo r = manager.resolveActivity(intent, 0);
							if (r == null)
								break;

							// Makes the intent explicit by using the activity name resolved for
							// that package.
							intent.setClassName(strPackage, r.activityInfo.name);
							startActivity(intent);
							return;

						default:
							return;
						}

						// The id is the row's _id column from CursorAdapter, cast to int. The last
						// argument is true only for state 0.
						ChargeDatabase.ChargeClicked(ActEvvoliaCharge.this
							, (int) id, nKind, strCommand, nState == 0);
						// Reloads the rows so the list shows the state that ChargeClicked may have
						// changed.
						mCs.requery();
						mAdapter.notifyDataSetChanged();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});

			if (FileUtil.isNetworkConnected(this))
			{
				final ProgressDialog dlg = ProgressDialog.show(this, "\u516c\u4e30 \u9762\u5088\u5bb6", "\u683c\u5e9f\u9611 \u7f50\u7ef0 \u541d\u6d9d\u806a\u4fc3...", false);
				dlg.show();

				// Refresh the charge list in the background, then update the list on the UI thread
				new Thread(new Runnable()
				{	
					@Override
					public void run()
					{
						// A blocking call that runs off the UI thread.
						WSEvvoliaDoor.ChargeRefresh(ActEvvoliaCharge.this, msAgeLimit, null);
						dlg.cancel();

						// Cursor requery and adapter notification touch the views, so they are
						// posted to the UI thread.
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								mCs.requery();
								mAdapter.notifyDataSetChanged();
							}
						});

						dlg.cancel();
					};
				}).start();
			}
			else
			{
				Toast.makeText(this, "\u5319\u98d8\u51b5\u519c \u6977\u642c\u635e \u7edd\u56bc\u806a\u4fc3", Toast.LENGTH_LONG).show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy()
	{
		try
		{
			// Both fields stay null if onCreate's try block failed before assigning them.
			if (mCs != null)
				mCs.close();
			if (mDb != null)
				mDb.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		super.onDestroy();
	}

	private synchronized void _CheckInstalled()
	{
		// The list is reloaded and RESULT_OK is set only when ChargeCheckInstalled returns a
		// positive count.
		if (ChargeDatabase.ChargeCheckInstalled(this) > 0)
		{
			setResult(RESULT_OK);
			mCs.requery();
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume()
	{
		// Runs on every resume, including the first start and the return from a launched app.
		_CheckInstalled();
		super.onResume();
	}

	private class adapterCharge extends CursorAdapter
	{
		public int nPosID;
		public int nPosTitle;
		public int nPosInfo;
		public int nPosCommand;
		public int nPosKind;
		public int nPosState;
		public int nPosPoint;
		public int nPosImage;
		public int nPosPackage;

		public adapterCharge(Context context, Cursor c)
		{
			super(context, c);

			// getColumnIndex gives -1 for a missing column, and later reads with that index would
			// throw inside the try blocks.
			nPosID = c.getColumnIndex("_id");
			nPosTitle = c.getColumnIndex("f_title");
			nPosInfo = c.getColumnIndex("f_info");
			nPosCommand = c.getColumnIndex("f_command");
			nPosKind = c.getColumnIndex("f_adskind");
			nPosState = c.getColumnIndex("f_state");
			nPosPoint = c.getColumnIndex("f_point");
			nPosImage = c.getColumnIndex("f_imagefile");
			nPosPackage = c.getColumnIndex("f_package");
		}

		@Override
		public void bindView(View view, Context context, Cursor c)
		{
			try
			{
				itemLay itemV = (itemLay) view.getTag();

				itemV.textTitle.setText(c.getString(nPosTitle));
				itemV.textInfo.setText(c.getString(nPosInfo));
				itemV.textPoint.setText(c.getInt(nPosPoint) + "\u76d4 \u9762\u5088");

				int nState = c.getInt(nPosState);
				String strState = "";
				// Any state outside 0 to 4 leaves the label empty.
				switch (nState)
				{
				case 0:
					strState = "<\u52aa\u8150>";
					break;
				case 1:
					strState = "\u72ac\u7262\u541d";
					break;
				case 2:
					strState = "\u6c72\u6479 \u80af\u4e30";
					break;
				case 3:
					strState = "\u7624\u97ad \u80af\u4e30";
					break;
				case 4:
					strState = "\u6c72\u6479\u7b49 \u4eb2\u683c";
					break;
				}
				itemV.textElse.setText(strState);

				// Alternating row background
				itemV.layMain.setBackgroundColor(c.getPosition() % 2 == 0 ? 0x80202020 : 0x80404040);

				// Each icon is looked up by the row's _id, with the bundled drawable used when no
				// bitmap is returned.
				Bitmap bmp = WSEvvoliaDoor.ChargeLoadImage(c.getLong(nPosID));
				if (bmp != null)
					itemV.imageIcon.setImageBitmap(bmp);
				else
					itemV.imageIcon.setImageResource(R.drawable.icon_charge);

				// States 3 and above are shown greyed out
				if (nState < 3)
				{
					// Colours and the filter are set on both branches because row views are
					// recycled. Without this, a reused grey row would keep its grey look.
					itemV.textTitle.setTextColor(0xffc0ffc0);
					itemV.textInfo.setTextColor(0xffffffff);
					itemV.textPoint.setTextColor(0xffffffff);
					itemV.imageIcon.setColorFilter(null);
				}
				else
				{
					itemV.textTitle.setTextColor(msColorDisable);
					itemV.textInfo.setTextColor(msColorDisable);
					itemV.textPoint.setTextColor(msColorDisable);
					itemV.imageIcon.setColorFilter(mFilterGray);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent)
		{
			View view = null;
			try
			{
				LayoutInflater inflater = LayoutInflater.from(context);
				// The layout is inflated without a parent. The ListView attaches the view itself.
				view = inflater.inflate(R.layout.lay_charge_item, null);

				itemLay itemV = new itemLay();
				itemV.layMain = (RelativeLayout) view.findViewById(R.id.id_lay_main);
				itemV.textTitle = (TextView) view.findViewById(R.id.id_title);
				itemV.textInfo = (TextView) view.findViewById(R.id.id_info);
				itemV.textPoint = (TextView) view.findViewById(R.id.id_point);
				itemV.textElse = (TextView) view.findViewById(R.id.id_else);
				itemV.imageIcon = (ImageView) view.findViewById(R.id.id_icon);
				view.setTag(itemV);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// A null view is returned on failure.
				view = null;
			}

			return view;
		}

		/**
		 * A view holder created in newView and stored in the view's tag, so bindView can skip the
		 * findViewById lookups.
		 */
		private class itemLay
		{
			RelativeLayout layMain;
			TextView textTitle;
			TextView textInfo;
			TextView textPoint;
			TextView textElse;
			ImageView imageIcon;
		}
	}
}
