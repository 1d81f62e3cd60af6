/*
 * Fetches JSON and icon bytes by HTTP GET from the base URL in the door.url system property and
 * turns them into result objects or cache entries. EvvoliaDoorInfo maps the /info reply into
 * MX_DOORINFO. ChargeRefresh pulls the /charge offer list, writes each icon under sCacheDir and
 * hands the rows to ChargeDatabase.setChargeItems. ChargeLoadImage reads an icon from that cache
 * or from the network. Every request goes through get, which reads the whole body into memory, and
 * getJSON, which parses it as UTF-8. sCacheDir is static shared state set by ChargeDatabase's
 * constructor, so icon paths depend on a ChargeDatabase having been created first.
 */
package com.evvolia.door;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the Evvolia door service at System.getProperty("door.url") (JSON over HTTP GET):
 * door info (notice, gift, per-game variables) and the free-charge offer wall.
 */
public class WSEvvoliaDoor
{
	public static class MX_DOORINFO
	{
		public int RET;
		public String RETSTRING;
		public String NOTIFY;
		public MX_GIFT GIFT;
		public HashMap<String, String> VARLIST;
	}

	public static class MX_GIFT
	{
		public long GIFTID;
	}

	public static class MX_ADSINFO
	{
		public Bitmap IMAGE;
		public String IMAGEFILE;
	}

	public static class MX_RANKLIST
	{
		public int RET;
		public long MYRANK;
		public long TOTAL;
		public MX_RANKINFO[] RANKLIST;
	}

	public static class MX_RANKINFO
	{
		public long SCORE1;
		public long SCORE2;
		public int DATA1;
		public int DATA2;
		public String PHONENUMBER;
	}

	/** Where offer icons are cached; set by ChargeDatabase. */
	static File sCacheDir;

	/** key: variable names joined by '#'. RET 1 is success, otherwise RETSTRING gives the reason. */
	public static MX_DOORINFO EvvoliaDoorInfo(boolean b1, boolean b2, boolean b3, String key, int gravity, int width, int height)
	{
		// Errors never propagate from here: any exception, including a missing "ret" field or a
		// 404 on /info, yields RET -1 with the exception text in RETSTRING.
		MX_DOORINFO info = new MX_DOORINFO();
		try
		{
			JSONObject o = getJSON("/info?key=" + URLEncoder.encode(key, "UTF-8"));
			info.RET = o.getInt("ret");
			info.RETSTRING = o.optString("retstring");
			info.NOTIFY = o.optString("notify");
			long giftId = o.optLong("giftid");
			// A missing or zero giftid leaves GIFT null, so callers must null-check it; likewise
			// VARLIST stays null when the reply has no "vars" object.
			if (giftId != 0)
			{
				info.GIFT = new MX_GIFT();
				info.GIFT.GIFTID = giftId;
			}
			JSONObject vars = o.optJSONObject("vars");
			if (vars != null)
			{
				info.VARLIST = new HashMap<String, String>();
				for (Iterator<String> it = vars.keys(); it.hasNext();)
				{
					String k = it.next();
					info.VARLIST.put(k, vars.getString(k));
				}
			}
		}
		catch (Exception e)
		{
			info.RET = -1;
			info.RETSTRING = e.toString();
		}
		return info;
	}

	/** Fills ChargeDatabase with the offers for ageLimit and caches their icons; returns the count or -1. */
	public static int ChargeRefresh(Context ctx, int ageLimit, Object x)
	{
		// Opened before iconFile is called because its constructor sets sCacheDir; without it the
		// icon paths would not resolve against the cache directory.
		ChargeDatabase db = new ChargeDatabase(ctx, true);
		try
		{
			JSONObject o = getJSON("/charge?age=" + ageLimit);
			if (o.getInt("ret") != 1)
				return -1;
			JSONArray offers = o.getJSONArray("offers");
			List<ContentValues> items = new ArrayList<ContentValues>();
			for (int i = 0; i < offers.length(); i++)
			{
				JSONObject offer = offers.getJSONObject(i);
				long id = offer.getLong("id");
				File icon = iconFile(id);
				ContentValues cv = new ContentValues();
				cv.put("_id", id);
				cv.put("f_title", offer.optString("title"));
				cv.put("f_info", offer.optString("info"));
				cv.put("f_command", offer.optString("command"));
				cv.put("f_adskind", offer.optInt("kind"));
				cv.put("f_point", offer.optInt("point"));
				cv.put("f_imagefile", icon.getPath());
				cv.put("f_package", offer.optString("package"));
				// State is only put when the server sends a positive one; leaving the key out lets
				// setChargeItems keep an existing local state, so for example a clicked offer
				// stays at 1.
				if (offer.optInt("state") > 0)
					cv.put("f_state", offer.getInt("state"));
				items.add(cv);

				// A 404 for the icon removes any previously cached file so a stale image is not
				// shown; any other HTTP error aborts the whole refresh.
				byte[] png = get("/icon?id=" + id);
				if (png != null)
					write(icon, png);
				else
					icon.delete();
			}
			// Written only after every offer and icon succeeded, so a failure returns -1 and
			// leaves the table as it was, though icons already written remain on disk.
			db.setChargeItems(items);
			return items.size();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return -1;
		}
		finally
		{
			db.close();
		}
	}

	/** The offer's icon: the cached file, else fetched; null when there is none. */
	public static Bitmap ChargeLoadImage(long id)
	{
		// Without sCacheDir the icon is fetched on every call and never cached.
		File icon = sCacheDir != null ? iconFile(id) : null;
		if (icon != null && icon.isFile())
			return BitmapFactory.decodeFile(icon.getPath());
		try
		{
			byte[] png = get("/icon?id=" + id);
			if (png == null)
				return null;
			if (icon != null)
				write(icon, png);
			return BitmapFactory.decodeByteArray(png, 0, png.length);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private static File iconFile(long id)
	{
		return new File(sCacheDir, "charge_icon_" + id + ".png");
	}

	private static JSONObject getJSON(String path) throws Exception
	{
		byte[] body = get(path);
		if (body == null)
			throw new IOException("not found: " + path);
		return new JSONObject(new String(body, "UTF-8"));
	}

	/** GET door.url + path; null on 404. */
	private static byte[] get(String path) throws IOException
	{
		// The base URL is read on every call, so it can change at runtime; an unset property fails
		// each request with an IOException.
		String base = System.getProperty("door.url");
		if (base == null)
			throw new IOException("door.url is not set");
		HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
		try
		{
			int code = con.getResponseCode();
			// 404 is the only status mapped to null; callers treat it as "no such resource" rather
			// than as an error.
			if (code == HttpURLConnection.HTTP_NOT_FOUND)
				return null;
			if (code != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + code + ": " + path);
			InputStream in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			in.close();
			return out.toByteArray();
		}
		finally
		{
			con.disconnect();
		}
	}

	private static void write(File f, byte[] data) throws IOException
	{
		FileOutputStream out = new FileOutputStream(f);
		try
		{
			out.write(data);
		}
		finally
		{
			out.close();
		}
	}
}
