/*
 * Builds framed UDP uplink messages, sends them to the server address given by IfengstarUrlInfo,
 * and receives raw replies on the same socket. SendTransData packs a command and optional text
 * into a payload. SendTransData2 wraps that payload in a 20-byte header carrying the MAC id and
 * cookie, appends a location block from GetGspBuffer, and adds an XOR checksum. SendTransData then
 * escapes the frame and sends it. The MAC id must be set through SetMacId and an 8-character
 * cookie through SetAppCooke before anything is sent.
 */
package com.hk.galraria.ifengstar.udp;

import android.content.Context;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.text.format.Time;

import com.hk.galraria.ifengstar.com.IfengStarUdpCmd;
import com.hk.galraria.ifengstar.com.IfengstarUrlInfo;
import com.hk.galraria.utils.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.apache.http.util.ByteArrayBuffer;

public class UdpSockUpData {
	private static final String TAG = "UdpSockUpData";
	/**
	 * Zero, either the default or the result of a failed parse, blocks SendTransData; only the low
	 * 32 bits go on the wire.
	 */
	private long m_nMacId = 0;
	/**
	 * The default "0" has length 1, so SendTransData refuses to send until SetAppCooke stores an
	 * 8-character value.
	 */
	private String m_sAppCooke = "0";
	private Context m_context = null;
	GpsInfoTool m_gpsTool = null;
	LocationManager GpsManager = null;
	GaoDeNetLoca m_gaoDeNetLoca = null;
	private DatagramSocket ds = null;
	/**
	 * Shared by every RevData call, so a received array must be copied out before the next
	 * receive.
	 */
	byte[] m_revBuffer = new byte[1024];
	TelephonyManager m_teleManger = null;

	public UdpSockUpData(Context context) {
		m_context = context;
		m_teleManger = (TelephonyManager) m_context
				.getSystemService(Context.TELEPHONY_SERVICE);

		try {
			// Unbound socket on a system-chosen local port; if creation fails the exception is
			// printed and ds stays null.
			ds = new DatagramSocket();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		GpsManager = (LocationManager) m_context
				.getSystemService(Context.LOCATION_SERVICE);
		m_gpsTool = new GpsInfoTool(GpsManager);
		m_gaoDeNetLoca = new GaoDeNetLoca(m_context);

	}

	/**
	 * Returns true only when a frame was built and passed to the socket; false when the MAC id or
	 * cookie is unset or sending throws IOException. Example: a non-ACK command 5 with "ab" gives
	 * payload 00 05 05 61 62 before framing.
	 */
	public boolean SendTransData(int nCmd, String sParam)
	{
		if (m_nMacId <= 0
				|| m_sAppCooke.length() <= 1)
			return false;

		// Counts the two length bytes plus the command byte; the ACK_NAVI and ACK_NEWS kinds add
		// one subtype byte, but only when a parameter is present.
		int nLen = 3;
		if (sParam != null && sParam.length() > 0) {
			nLen += sParam.getBytes().length;
			if (nCmd == IfengStarUdpCmd.CMD_UP.CMD_ACK_NAVI || nCmd == IfengStarUdpCmd.CMD_UP.CMD_ACK_NEWS)
				nLen += 1;
		}

		ByteArrayBuffer buffer = new ByteArrayBuffer(nLen);
		buffer.append((byte) (nLen >> 8) & 0xff);
		buffer.append((byte) (nLen & 0xff));
		// Both ACK kinds go out under the shared CMD_ACK code and are told apart by the subtype
		// byte that follows, 1 for navi and 2 for news.
		if (nCmd == IfengStarUdpCmd.CMD_UP.CMD_ACK_NAVI || nCmd == IfengStarUdpCmd.CMD_UP.CMD_ACK_NEWS) {
			buffer.append(IfengStarUdpCmd.CMD_UP.CMD_ACK);

		} else {
			buffer.append((byte) nCmd);
		}

		if (nLen > 3) {
			if (nCmd == IfengStarUdpCmd.CMD_UP.CMD_ACK_NAVI) {
				buffer.append(1);
			} else if (nCmd == IfengStarUdpCmd.CMD_UP.CMD_ACK_NEWS) {
				buffer.append(2);
			}
			// All bytes of the default-charset encoding are copied, as nLen counts them.
			buffer.append(sParam.getBytes(), 0, sParam.getBytes().length);

		}
		ArrayList<Byte> Sendbuf = null;
		// Null when the header cannot be built, for example when the cookie is not exactly 8
		// characters.
		byte[] SendbufTemp = SendTransData2(nCmd, buffer);

		// escape 0xAA and 0xEF after the leading header byte
		if (SendbufTemp != null) {
			Sendbuf = new ArrayList<Byte>();
			int nlength = SendbufTemp.length;
			if (nlength > 1) {
				Sendbuf.add(SendbufTemp[0]);
			}
			// Escaping runs after the checksum, so the checksum and length field describe
			// unescaped bytes. A later 0xAA becomes EF 45 and 0xEF becomes EF 00, leaving 0xAA
			// only as the start marker.
			for (int i = 1; i < nlength; i++) {
				if (SendbufTemp[i] == (byte) 0xAA) {
					Sendbuf.add((byte) 0xEF);
					Sendbuf.add((byte) 0x45);
				} else {

					if (SendbufTemp[i] == (byte) 0xEF) {
						Sendbuf.add((byte) 0xEF);
						Sendbuf.add((byte) 0x00);
					} else {
						Sendbuf.add(SendbufTemp[i]);
					}
				}
			}

		}

		if (SendbufTemp != null) {
			try {
				ByteArrayBuffer packetBuf = new ByteArrayBuffer(Sendbuf.size());
				int i = 0;
				int nlen = Sendbuf.size();
				while (i < nlen) {
					packetBuf.append((byte) Sendbuf.get(i++));
				}

				// The host name is resolved on each send; a resolution failure is an IOException
				// and yields false.
				send(IfengstarUrlInfo.getUDP_IP(),
						IfengstarUrlInfo.getUDP_PORT(),
						packetBuf.toByteArray());

			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		return false;

	}

	/**
	 * Blocks until a datagram arrives, then returns a new array whose length equals the received
	 * length; returns null on IOException. Datagrams longer than 1024 bytes are cut to the buffer
	 * size.
	 */
	public byte[] RevData() {
		if (m_revBuffer == null) {
			m_revBuffer = new byte[1024];
		}
		Arrays.fill(m_revBuffer, (byte) 0);
		DatagramPacket dp = new DatagramPacket(m_revBuffer, m_revBuffer.length);
		try {
			ds.receive(dp);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		ByteArrayBuffer arrybuf = new ByteArrayBuffer(dp.getLength());
		arrybuf.append(m_revBuffer, 0, dp.getLength());
		return arrybuf.buffer();
	}

	private void send(String host, int port, byte[] bytes) throws IOException {
		DatagramPacket dp = new DatagramPacket(bytes, bytes.length,
				InetAddress.getByName(host), port);
		ds.send(dp);
	}

	/**
	 * Layout: 0xAA, 2-byte length, 0x33, a flag byte set to 1 for CMD_GPS and CMD_LINK and 0
	 * otherwise, three zero bytes, 4-byte MAC id, 8-byte cookie, payload, location block,
	 * checksum. The fixed fields make up the 20 added to nToalBufLen, so the length covers
	 * everything but the checksum, which is the extra 1 in capacity.
	 */
	private byte[] SendTransData2(int nCmd, ByteArrayBuffer buffer) {
		int nTransLen = buffer.length();
		ByteArrayBuffer arryGpsBuf = GetGspBuffer();
		int nToalBufLen = nTransLen + arryGpsBuf.length() + 20;
		ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(nToalBufLen + 1);
		byte nCheckSum = 0;
		// AA
		byteArrayBuffer.append((byte) 0xAA);

		// 指令的总长度
		byte[] TempBuf = Small2BigEndian(nToalBufLen);
		byteArrayBuffer.append(TempBuf, 0, 2);

		// 0x33
		byteArrayBuffer.append((byte) 0x33);
		if (nCmd == IfengStarUdpCmd.CMD_UP.CMD_GPS || nCmd == IfengStarUdpCmd.CMD_UP.CMD_LINK)
			byteArrayBuffer.append((byte) 0x01);
		else
			byteArrayBuffer.append((byte) 0x00);
		byteArrayBuffer.append((byte) 0x00);
		byteArrayBuffer.append((byte) 0x00);
		byteArrayBuffer.append((byte) 0x00);

		// MAC地址
		byte[] sMacId = GetMacIdByteBuf();
		if (sMacId == null) {
			return null;
		}
		byteArrayBuffer.append(sMacId, 0, sMacId.length);

		// cookie
		byte[] sAppCooke = GetAppCookeBuf();
		if (sAppCooke == null) {
			return null;
		}
		byteArrayBuffer.append(sAppCooke, 0, sAppCooke.length);

		byteArrayBuffer.append(buffer.toByteArray(), 0, nTransLen);

		if (arryGpsBuf != null) {
			byteArrayBuffer.append(arryGpsBuf.toByteArray(), 0,
					arryGpsBuf.length());
		}

		nCheckSum = 0;
		// XORs every byte after the 0xAA marker, including the length field; e.g. 0x01 and 0x33
		// give 0x32.
		for (int i = 1; i < byteArrayBuffer.length(); i++) {
			nCheckSum = (byte) (nCheckSum ^ byteArrayBuffer.byteAt(i));
		}
		byteArrayBuffer.append(nCheckSum);

		return byteArrayBuffer.toByteArray();
	}

	/**
	 * Each char is narrowed to its low 8 bits; the null result for any length other than 8 aborts
	 * the frame.
	 */
	private byte[] GetAppCookeBuf() {
		byte[] arryBuf = null;
		if (m_sAppCooke == null || m_sAppCooke.length() != 8)
			return null;
		arryBuf = new byte[8];
		for (int i = 0; i < 8; i++) {
			arryBuf[i] = (byte) m_sAppCooke.charAt(i);
		}
		return arryBuf;
	}

	public String GetAppCooke() {
		return m_sAppCooke;
	}

	/**
	 * Null values, and values that are not exactly 8 characters, are ignored and the previous
	 * cookie is kept.
	 */
	public void SetAppCooke(String sAppCooke) {
		if (sAppCooke == null || sAppCooke.length() != 8)
			return;
		m_sAppCooke = sAppCooke;
	}

	public long GetMacId() {
		return m_nMacId;
	}

	/**
	 * Big-endian low 32 bits; e.g. 305419896 (0x12345678) gives 12 34 56 78.
	 */
	private byte[] GetMacIdByteBuf() {
		if (m_nMacId <= 0)
			return null;
		byte[] arryMacID = new byte[4];
		arryMacID[0] = (byte) ((m_nMacId >> 24) & 0xff);
		arryMacID[1] = (byte) ((m_nMacId >> 16) & 0xff);
		arryMacID[2] = (byte) ((m_nMacId >> 8) & 0xff);
		arryMacID[3] = (byte) ((m_nMacId) & 0xff);

		return arryMacID;
	}

	/**
	 * A null or non-numeric string leaves the id at 0, which stops SendTransData from sending.
	 */
	public void SetMacId(String sMacId) {
		try {
			m_nMacId = Long.parseLong(sMacId);
		} catch (NumberFormatException e) {
			m_nMacId = 0;
		}
	}

	/**
	 * Builds a 26-byte block: flag, longitude 4, latitude 4, speed 2, direction 2, time 6, LAC 2,
	 * cell id 2, country 2, network code 1. Multi-byte values are big-endian.
	 */
	private ByteArrayBuffer GetGspBuffer() {
		ByteArrayBuffer buf = new ByteArrayBuffer(25);
		buf.clear();
		byte[] tempBuf = null;
		boolean bGpsVialbe = m_gpsTool.GetGPSState_BOOL();
		boolean bNetVialbe = m_gaoDeNetLoca.getNetLocaState_BOOL();

		int nGpsData = 0;
		nGpsData += 0x80;// 定位标志位7
		// Bit 7 is always set, bit 0 marks any fix and bit 1 a network-only fix; e.g. GPS off with
		// network on gives 0x83.
		if (bGpsVialbe || bNetVialbe)
			nGpsData += 1;
		if (!bGpsVialbe && bNetVialbe)
			nGpsData += 2;
		buf.append(nGpsData);

		int nLng = 0;
		// Network coordinates are used only when GPS has no fix and the network does; otherwise
		// GPS values are sent even without any fix. Degrees are scaled by 600000 and truncated, so
		// 116.5 becomes 69900000, sent as 04 2A 96 E0.
		if (!bGpsVialbe && bNetVialbe) {
			nLng = (int) (m_gaoDeNetLoca.GetNetlongitude_Double() * 600000);
		} else {
			nLng = (int) (m_gpsTool.GetGpslongitude_Double() * 600000);
		}
		tempBuf = Small2BigEndian(nLng, 4);
		if (tempBuf != null) {
			buf.append(tempBuf, 0, tempBuf.length);
		} else {
			buf.append((byte) 0x00);
			buf.append((byte) 0x00);
			buf.append((byte) 0x00);
			buf.append((byte) 0x00);
		}

		int nLat = 0;
		if (!bGpsVialbe && bNetVialbe) {
			nLat = (int) (m_gaoDeNetLoca.GetNetlatitude_Double() * 600000);
		} else
			nLat = (int) (m_gpsTool.GetGpslatitude_Double() * 600000);
		tempBuf = Small2BigEndian(nLat, 4);
		if (tempBuf != null) {
			buf.append(tempBuf, 0, tempBuf.length);
		} else {
			buf.append((byte) 0x00);
			buf.append((byte) 0x00);
			buf.append((byte) 0x00);
			buf.append((byte) 0x00);
		}

		int nSpeed = 0;
		nSpeed = m_gpsTool.GetGpsSpeed();

		tempBuf = Small2BigEndian(nSpeed, 2);
		if (tempBuf != null) {
			buf.append(tempBuf, 0, tempBuf.length);
		} else {
			buf.append((byte) 0x0);
			buf.append((byte) 0x0);
		}

		int nDir = 0;
		nDir = m_gpsTool.GetGpsDir();
		tempBuf = Small2BigEndian(nDir, 2);
		if (tempBuf != null) {
			buf.append(tempBuf, 0, tempBuf.length);

		} else {
			buf.append((byte) 0x0);
			buf.append((byte) 0x0);
		}

		// 取GPS时间或本地时间
		byte[] pTiemBuf = null;
		tempBuf = m_gpsTool.GetGpsTime();

		// GPS time is kept only when it has 6 bytes and its first byte exceeds 0x10, or equals
		// 0x10 with a second byte of at least 1; otherwise the GMT system clock is used.
		if (tempBuf != null && tempBuf.length == 6
				&& (tempBuf[0] > 0x10 || (tempBuf[0] == 0x10 && tempBuf[1] >= 1))) {
			buf.append(tempBuf, 0, tempBuf.length);

		} else {
			pTiemBuf = GetSysTime();
			buf.append(pTiemBuf, 0, pTiemBuf.length);
		}

		// 取基站信息
		int nLacId = 0;
		// LAC, cell id, country and network code come from helpers that return 0, so these fields
		// are sent as zeros.
		nLacId = getLac();
		tempBuf = Small2BigEndian(nLacId, 2);

		if (tempBuf != null) {
			buf.append(tempBuf, 0, tempBuf.length);
		} else {
			buf.append((byte) 0x0);
			buf.append((byte) 0x0);
		}

		int nCellId = 0;
		nCellId = getCid();

		tempBuf = Small2BigEndian(nCellId, 2);

		if (tempBuf != null) {
			buf.append(tempBuf, 0, tempBuf.length);
		} else {
			buf.append((byte) 0x0);
			buf.append((byte) 0x0);

		}

		int nCounty = 0;
		nCounty = getCountryCode();
		tempBuf = Small2BigEndian(nCounty, 2);
		if (tempBuf != null) {
			buf.append(tempBuf, 0, tempBuf.length);
		} else {
			buf.append((byte) 0x00);
			buf.append((byte) 0x00);
		}
		int nNetCode = getNetworkCode();
		buf.append((byte) nNetCode);

		return buf;
	}

	/**
	 * Keeps only the low 16 bits, e.g. 300 gives 01 2C; used for the frame length field.
	 */
	private byte[] Small2BigEndian(int nParam) {

		return new byte[] { (byte) (nParam >> 8), (byte) (nParam & 0xff) };
	}

	/**
	 * Writes the low nLen bytes, most significant first, so -1 with nLen 2 gives FF FF; returns
	 * null only when nLen is below 1.
	 */
	private byte[] Small2BigEndian(long nParam, int nLen) {
		byte[] aLength = null;
		if (nLen < 1)
			return null;

		aLength = new byte[nLen];
		for (int i = 0; i < nLen; i++) {

			aLength[i] = (byte) ((nParam >> ((nLen - i - 1) * 8)) & 0xff);
		}
		return aLength;
	}

	/**
	 * Produces year modulo 100, then month made 1-based because Time months start at 0, then day,
	 * hour, minute and second, all in GMT.
	 */
	private byte[] GetSysTime() {
		Calendar calendar = Calendar.getInstance();
		byte[] bTimeBuf = new byte[6];

		Time t = new Time("GMT+0");
		t.setToNow(); // 取得系统时间。

		bTimeBuf[0] = (byte) (t.year % 100);
		bTimeBuf[1] = (byte) (t.month + 1);
		bTimeBuf[2] = (byte) (t.monthDay);
		bTimeBuf[3] = (byte) t.hour;
		bTimeBuf[4] = (byte) t.minute;
		bTimeBuf[5] = (byte) t.second;
		return bTimeBuf;
	}

	private int getCountryCode() {
		// country code is not reported; always 0
		return 0;
	}

	private int getNetworkCode() {
		return 0;
	}

	/**
	 * Always 0; the value is logged at error level before being returned.
	 */
	private int getCid() {
		int cellId = 0;

		if (cellId < 0)
			cellId = 0;

		LogUtil.e(TAG, "cellId=" + cellId);
		return cellId;
	}

	private int getLac() {
		int lac = 0;

		if (lac < 0)
			lac = 0;

		LogUtil.e(TAG, "lac=" + lac);
		return lac;
	}

}
