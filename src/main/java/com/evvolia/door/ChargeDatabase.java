package com.evvolia.door;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Local table of the "free charge" offer wall. _id is the server's offer id.
 * f_state: 0 new, 1 clicked (command run), 2 installed, 3 and 4 are shown grey (done).
 */
public class ChargeDatabase extends SQLiteOpenHelper
{
	private static final String DB_NAME = "evvolia_charge.db";
	private static final String TABLE = "charge";

	private SQLiteDatabase mDb;

	public ChargeDatabase(Context ctx, boolean writable)
	{
		super(ctx, DB_NAME, null, 1);
		// Opening the database also records the app cache dir, which WSEvvoliaDoor needs before it
		// can build any icon path.
		mDb = writable ? getWritableDatabase() : getReadableDatabase();
		WSEvvoliaDoor.sCacheDir = ctx.getCacheDir();
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, f_title TEXT, f_info TEXT"
			+ ", f_command TEXT, f_adskind INTEGER, f_state INTEGER DEFAULT 0, f_point INTEGER"
			+ ", f_imagefile TEXT, f_package TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	public Cursor queryAllChargeItems()
	{
		return mDb.query(TABLE, null, null, null, null, null, "_id");
	}

	/**
	 * Replaces the offer list with items (each holding _id and the f_ columns; f_state only where the
	 * service holds one). Offers already listed keep their state unless given one; new ones start at 0;
	 * offers no longer listed are removed.
	 */
	void setChargeItems(List<ContentValues> items)
	{
		// One transaction: if anything throws, none of the new list is kept and the old rows stay.
		mDb.beginTransaction();
		try
		{
			List<String> ids = new ArrayList<String>();
			for (ContentValues item : items)
			{
				String id = item.getAsString("_id");
				ids.add(id);
				// Update first, so an existing row keeps its f_state when the item carries none.
				// Only unknown ids are inserted and start at 0.
				if (mDb.update(TABLE, item, "_id=?", new String[] {id}) == 0)
					mDb.insert(TABLE, null, item);
			}
			StringBuilder where = new StringBuilder("_id NOT IN (");
			for (int i = 0; i < ids.size(); i++)
				where.append(i == 0 ? "?" : ",?");
			where.append(")");
			// With an empty list the IN list is empty, so SQLite deletes every stored offer.
			mDb.delete(TABLE, where.toString(), ids.toArray(new String[0]));
			mDb.setTransactionSuccessful();
		}
		finally
		{
			mDb.endTransaction();
		}
	}

	/** Runs the offer's command (an ACTION_VIEW of its URI) and marks a new offer clicked. */
	public static boolean ChargeClicked(Context ctx, int id, int kind, String command, boolean firstClick)
	{
		if (firstClick)
		{
			ChargeDatabase db = new ChargeDatabase(ctx, true);
			try
			{
				ContentValues cv = new ContentValues();
				cv.put("f_state", 1);
				// The f_state=0 guard keeps a second click from moving an installed or done offer
				// back to 1.
				db.mDb.update(TABLE, cv, "_id=? AND f_state=0", new String[] {String.valueOf(id)});
			}
			finally
			{
				db.close();
			}
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(command));
		// NEW_TASK is needed because ctx need not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
		return true;
	}

	/** Marks clicked offers whose package is now installed as installed; returns how many. */
	public static int ChargeCheckInstalled(Context ctx)
	{
		int count = 0;
		PackageManager pm = ctx.getPackageManager();
		ChargeDatabase db = new ChargeDatabase(ctx, true);
		try
		{
			Cursor c = db.mDb.query(TABLE, new String[] {"_id", "f_package"}, "f_state=1", null, null, null, null);
			try
			{
				while (c.moveToNext())
				{
					String pkg = c.getString(1);
					if (pkg == null || pkg.length() == 0)
						continue;
					try
					{
						// Throws NameNotFoundException when the package is absent, and the offer
						// then stays clicked.
						pm.getPackageInfo(pkg, 0);
					}
					catch (PackageManager.NameNotFoundException e)
					{
						continue;
					}
					ContentValues cv = new ContentValues();
					cv.put("f_state", 2);
					// Adds only the rows this update changed, so a row whose state moved meanwhile
					// is not counted.
					count += db.mDb.update(TABLE, cv, "_id=? AND f_state=1", new String[] {c.getString(0)});
				}
			}
			finally
			{
				c.close();
			}
		}
		finally
		{
			db.close();
		}
		return count;
	}
}
