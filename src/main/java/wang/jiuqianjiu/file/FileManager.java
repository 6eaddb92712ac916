/*
 * Static helpers that call an e-file backend over HTTP, each posting a form-encoded body to the
 * base URL from the efile.url system property with the operation name appended. Every request
 * carries the key from FileSigner.authKey() and one or more url parameters passed through encode.
 * send returns the response text or null, and each public method maps that text to its own result:
 * a FileURL, a Boolean or an int.
 */
package wang.jiuqianjiu.file;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 访问e-file后端，将得到的响应传递到FileURL.
 */
public class FileManager
{
	/** e-file的地址 */
	private static final String URL = System.getProperty( "efile.url", "https://files.example/FileManager/" );
	
	/**
	 * 根据一个uid获取某用户的头像
	 * @param uid 用户id
	 * @return 由对端发回的内容构造的FileURL对象，服务器无响应或发生错误时其内容为null
	 */
	public static FileURL acquirePortrait( String uid )
	{
		return new FileURL(
				send(
						URL + "acquirePortrait",
						"key=" +
								FileSigner.authKey() +
								"&url=" +
								encode( uid )
				)
		);
	}
	
	/**
	 * 根据一个path拷贝文件
	 * @param path 文件路径
	 * @return 由对端发回的内容构造的FileURL对象，服务器无响应或发生错误时其内容为null
	 */
	public static FileURL cloneFile( String path )
	{
		return new FileURL(
				send(
						URL + "cloneFile",
						"key=" +
								FileSigner.authKey() +
								"&url=" +
								encode( path )
				)
		);
	}
	
	/**
	 * 删除这个文件
	 * @param path 文件的位置
	 * @return true删除成功，false删除失败；null可能是服务器无响应
	 */
	public static Boolean deleteFile( String path )
	{
		// The response text decides the result: "1" gives true, "-1" gives false, and null or any
		// other text gives null.
		String msg = send(
				URL + "deleteFile",
				"key=" +
						FileSigner.authKey() +
						"&url=" +
						encode( path )
		);
		if (msg != null)
		{
			if (msg.equals( "1" )) return true;
			else if (msg.equals( "-1" )) return false;
		}
		return null;
	}
	
	/**
	 * 批量删除文件指定的位置
	 * @param urls URL (文件地址) 数组
	 * @return 服务器返回的数量；等于-1，服务器无响应
	 */
	public static int batchDeleteFile( String[] urls )
	{
		// One url parameter is appended per path, so {"a b", "c"} becomes key=K&url=a+b&url=c; an
		// empty array sends only the key.
		StringBuilder sb = new StringBuilder( "key=" + FileSigner.authKey() );
		for (String a : urls)
		{
			sb.append( "&url=" );
			sb.append( encode( a ) );
		}
		String msg = send(
				URL + "batchDeleteFile",
				sb.toString()
		);
		if (msg == null) return -1;
		// The response must be a plain integer; -1 is returned only when send yields null.
		return Integer.parseInt( msg );
	}
	
	/**
	 * 对表单参数值进行URL编码
	 */
	private static String encode( String value )
	{
		try
		{
			// String.valueOf turns a null value into the text "null" before encoding.
			return URLEncoder.encode( String.valueOf( value ), "UTF-8" );
		}
		catch (UnsupportedEncodingException e)
		{
			return String.valueOf( value );
		}
	}
	
	/**
	 * 发送信息到后端并接收后端的响应信息
	 * @param u 路线
	 * @param c 推送的信息
	 * @return 返回的信息，失败时为null
	 */
	private static String send( String u, String c )
	{
		HttpURLConnection conn = null;
		try
		{
			URL url = new URL( u );
			conn = (HttpURLConnection) url.openConnection();
			// Connecting and reading may each take up to 3000 ms before an IOException ends the
			// call with null.
			conn.setConnectTimeout( 3000 );     // 连接超时
			conn.setReadTimeout( 3000 );      // 读取超时
			// 允许从连接读入，不使用缓存
			conn.setDoInput( true );
			conn.setUseCaches( false );
			// 允许向连接写出
			conn.setDoOutput( true );
			// 设为POST
			conn.setRequestMethod( "POST" );
			// 表单编码的请求体
			conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded;charset=utf-8" );
			// 构造一个PrintWriter对象
			try (PrintWriter writer = new PrintWriter( new BufferedOutputStream( conn.getOutputStream() ) ))
			{
				//将要传递的数据写入数据输出流
				writer.write( c );
				//输出缓存
				writer.flush();
			}
			// Any status other than 200 skips the body and leads to the final null.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				//一行一行读入
				try (BufferedReader bf = new BufferedReader(
						new InputStreamReader( conn.getInputStream(), StandardCharsets.UTF_8 )
				))
				{
					String line = bf.readLine();
					if (line != null)
					{
						// Lines are joined with "\n", so the body's final line break is dropped;
						// an empty body yields null.
						StringBuilder sb = new StringBuilder( line );
						while ((line = bf.readLine()) != null) sb.append( "\n" ).append( line );
						return sb.toString();
					}
				}
			}
		}
		catch (IOException ignored)
		{
			return null;
		}
		finally
		{
			// Runs on success, on failure and on the null paths alike, so every connection opened
			// here is disconnected.
			if (conn != null) conn.disconnect();
		}
		return null;
	}
}
