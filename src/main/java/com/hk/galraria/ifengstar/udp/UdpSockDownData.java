/*
 * Decodes one downstream UDP frame and keeps its command and GBK-decoded payload for GetParaCmd
 * and GetCurRevData. ParaData checks the 0xAA header, undoes byte escaping, then checks the length
 * and XOR checksum. ParaData2 checks the inner length and locates the command and payload, which
 * ParaTransData stores.
 */
package com.hk.galraria.ifengstar.udp;

import android.content.Context;

import com.hk.galraria.utils.LogUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.util.ByteArrayBuffer;

public class UdpSockDownData {

	private static final String TAG = UdpSockDownData.class.getName();
	
	//当前接收到的指令
	private int m_nCurCmd=0;
	//指令对应的数据
	String m_sCurRevData;
		
	public UdpSockDownData(Context context)
	{		
	}
	
	// 解析BYTE数据包
	public boolean ParaData(byte[] paraBuf)
	{
		m_nCurCmd=0;
		// 长度判断
		if(paraBuf==null || paraBuf.length<8)
		{
			return false;
		}
			
		// 检测起始位
		if(paraBuf[0]!=(byte)0xAA)
		{
			LogUtil.e(TAG,"Para Data :包头不对");
			return false;
		}	
		
		// 数据转义还原
		ByteArrayBuffer  revBuf=new ByteArrayBuffer(paraBuf.length);
		int i=1;
		int nBufLen=0;
		// 排除第一个数据包头
		final int nBufNum=paraBuf.length;
		byte nData;
		for(;i<nBufNum;i++)
		{
			nData=paraBuf[i];
			// EF 45 decodes to AA and EF 00 to EF; any other EF, including a final one, is kept as
			// is, and nBufLen counts decoded bytes.
			if(nData==(byte)0xEF
					&& i+1<nBufNum
					&&paraBuf[i+1]==0x45)
			{
				revBuf.append(0xAA);i++;
			}else if(nData==(byte)0xEF
					&& i+1<nBufNum
					&&paraBuf[i+1]==0x00)
			{
				revBuf.append(0xEF);i++;
			}else
			{
				revBuf.append(nData);
			}
			nBufLen++;			
		}
		
		// 长度判断
		if(nBufLen<4)
		{
			LogUtil.e(TAG,"Para Data :包数据太短了");
			return false;
		}
		// Decoded bytes 0-1 give the big-endian length of the whole decoded frame after the
		// header, e.g. 00 0A for 10 bytes.
		final int ToalBufLen=((revBuf.byteAt(0)&0xff)<<8)+(revBuf.byteAt(1)&0xff);
		if(nBufLen!=ToalBufLen)
		{
			LogUtil.e(TAG,"Para Data :包数据长度不对");
			return false;
		}
		// 校验位判断
		byte nCheckSum=0;
		for(i=0;i<ToalBufLen-1;i++)
		{
			nCheckSum=(byte)(nCheckSum^revBuf.byteAt(i));
		}
		if(nCheckSum!=(byte)revBuf.byteAt(ToalBufLen-1))
		{
			LogUtil.e(TAG,"Para Data :校验位不对");
			return false;
		}		
		// 执行相关操作
		
		return ParaData2(revBuf.buffer(),nBufLen);
	}
	private boolean ParaData2(byte[] paraBuf,int nBufLen)
	{
		// 长度判断
		if(paraBuf==null || nBufLen<=0)
		{
			return false;
		}
		
		final int nToalLen= ((paraBuf[0]&0xff)<<8)+(paraBuf[1]&0xff);
		if(nToalLen!=nBufLen || nToalLen<8)
		{
			return false;
		}
		
		// For a total of 10, bytes 4-5 hold 5, byte 6 is the command, bytes 7-8 are the payload
		// and byte 9 is the checksum.
		final int nTransBufLen=((paraBuf[4]&0xff)<<8)+(paraBuf[5]&0xff);
		if(nTransBufLen!=nToalLen-5)
		{
			return false;
		}
		
		
		// paraBuf[6] widens as a signed byte, so commands 0x80 and above come out negative.
		return ParaTransData(paraBuf[6],paraBuf, 7, nTransBufLen-3);
	}		
	private boolean ParaTransData(final int nCmd,byte[] buf,int nOff,int nLen)
	{
		// 先保存接收到的数据的指令
		m_nCurCmd=nCmd;
		// 处理相关的指令
		if(buf!=null && nOff+1<=buf.length && nOff>=0 && nLen>=0)
		{
			ByteArrayBuffer  revBuf=new ByteArrayBuffer(nLen);
			revBuf.append(buf, nOff, nLen);
			try {
				m_sCurRevData=new String(revBuf.toByteArray(),"gbk");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			LogUtil.e(TAG,"收到UDP服务器的指令"+m_nCurCmd);
			LogUtil.e(TAG,"收到UDP服务器的数据"+m_sCurRevData);	
			
			return true;
		}else
		{
			// The payload is only reset here; a frame rejected earlier in ParaData keeps the
			// previous payload while the command reads 0.
			m_sCurRevData="";
			return false;
		}		
	}
	
	public int GetParaCmd()
	{
		return m_nCurCmd;
	}
	public String GetCurRevData()
	{
		return m_sCurRevData;
	}
}
