/*
 * Posts URL-encoded forms over HTTP and reads the reply as JSON, keeping the client, request,
 * response, pending pairs and reply text in static fields shared by every caller. sendDatas(url,
 * strData) replaces the pending pairs with the parsed string and posts without reading the reply.
 * sendDatas(url) posts the accumulated pairs and reads the reply. After the first form, the caller
 * must call reciveData to fill sb from the stored response and turn it into JSON.
 */
package com.evvolia.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnUtil 
{
	
	
	    
	
	    private static HttpClient httpClient = new DefaultHttpClient();
	    private static HttpPost httpRequest;
	    private static HttpResponse response;
	    private static List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
	    public static  StringBuilder sb = null;
	    
	    
	    
	   
	    /**
	     * 这是组包的方法，
	     * @param url
	     * @throws Exception
	     */
	    public static void pack(String url) throws Exception
	    {
	    	// A new client is created for each request; execute blocks until the response arrives
	    	// and stores it for parse.
	    	httpClient = new DefaultHttpClient();
	    	httpRequest = new HttpPost(url);
	    	// nameValuePair holds the pairs added since sendDatas(url, strData) last rebuilt it.
	    	httpRequest.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
	    	response = httpClient.execute(httpRequest);
	    	
	    }
	    /**
	     * 这是解包的方法 解到sb中
	     * @throws Exception
	     */
	    public static void parse() throws Exception
	    {
    		// sb is reset on every call, so a non-200 status leaves it empty and getJSON then
    		// returns null. readLine drops line breaks, so a multi-line reply is concatenated into
    		// one string.
    		sb = new StringBuilder();
	    	if(response.getStatusLine().getStatusCode() == 200)
	    	{
	    		BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));  
                  
                  
	    		String str = reader.readLine();  
	    		while(str!=null){  
	    			sb.append(str);  
	    			str = reader.readLine();  
	    		}  
	    		
	    		System.out.println("服务器返回的数据：" + sb.toString());
	    	}
	    	else
	    	{
	    		System.out.println("联网失败！" + response.getStatusLine().getStatusCode());
	    	}
	    	
	    	
	    }
	    
	    /**
	     * 添加数据
	     * @param name
	     * @param value
	     */
	    public static void addNameValuePair(String name, String value)
	    {
	    	nameValuePair.add(new BasicNameValuePair(name, value));
	    }
	    
	    /**
	     * 返回JSONObject
	     * @return
	     * @throws JSONException
	     */
	    public static JSONObject getJSON() throws JSONException
	    {
        	// Needs parse to have run first so sb is set; non-JSON text throws JSONException.
        	int length = sb.toString().length();
        	if(length > 0)
        	{
        		return new JSONObject(sb.toString());
        	}
	        return null;
	    }
	    
	    /**
	     * 打包并发送连接
	     * @param url
	     */
	    public static JSONObject sendDatas(String url) throws Exception
	    {
	    	pack(url);
	    	return reciveData();
	    }
	    // strData is "key=value&key=value..."
	    public static void sendDatas(String url,String strData) throws Exception
	    {
	    	// Replacing the list drops any pairs added earlier. Example: "a=1&b=x=y&c" becomes
	    	// (a,1), (b,x=y), (c,""); values are not percent-decoded before the form entity
	    	// encodes them.
	    	nameValuePair = new ArrayList<NameValuePair>();
    		// A pair without "=" is sent with an empty value; only the first "=" separates the
    		// key from the value.
    		String[] str1 = strData.split("&");
    		for(int i = 0; i < str1.length; i++)
    		{
    			String[] aa = str1[i].split("=", 2);
    			addNameValuePair(aa[0], aa.length > 1 ? aa[1] : "");
    		}
	    	
	    	pack(url);
	    }
	    
	    public static JSONObject reciveData() throws Exception
	    {
	    	
	    	parse();
	    	return getJSON();
	    	
	    }
	    
	    
	
	
	
}
