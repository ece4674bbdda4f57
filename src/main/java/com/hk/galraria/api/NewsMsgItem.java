/*
 * Plain holder for one news message, with every field public and mutable. The constructor and
 * Clear set each text field to the empty string and read to 0. SetWelComNew fills the item with
 * fixed welcome text under the given type, stamped with the current local time.
 */
package com.hk.galraria.api;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsMsgItem
{
	public String	article_no;
	public String	article_type;
	public String	article_title;
	public String	article_body;
	public String	article_time;
	public String	article_author;
	public int	read;

	public NewsMsgItem()
	{
		article_no = "";
		article_type = "";
		article_title = "";
		article_body = "";
		article_time = "";
		article_author = "";
		read = 0;
	}

	public void Clear()
	{
		article_no = "";
		article_type = "";
		article_title = "";
		article_body = "";
		article_time = "";
		article_author = "";
		read = 0;
	}
	
	public void SetWelComNew(String sMesType)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        article_time = df.format(new Date());
        
		article_no = "1";
		article_type = sMesType;
		article_title = "欢迎使用蓝途车联网";
		article_body = "欢迎使用蓝途车联网";
		article_author = "蓝途";
		read = 0;
	}

}
