package Phoenix630;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Reads a web key from the /w.w resource and keeps a payment stage of 101, 102 or 103 as record 1
 * of the "payRecode" store.
 */
public final class PayManager
{
	private static final String appId = String.valueOf(106610985);

	private int stateOne = 101;
	private int stateTwo = 102;
	private int stateThree = 103;
	private String webId = null;
	private String webKey = null;
	static final String[] reasonTexts;
	private static String gameLabel;
	static 
	{
		reasonTexts = (new String[] { "原因可能如下:", "并非中国移动用户", "电话卡已经过期", "余额不足",
				"信号不足", "其它" });
		String gameName = "游戏";
		String gameReason = "如果按支付后,直接转到用户取消页面,请按下面步骤设置:";

		gameLabel = gameName;
		/**
		 * 如果按支付后,直接转到用户取消页面,请按下面步骤设置: 
		 * 完全退出游戏,
		 * 然后游戏->游戏->右软键更多->权限->信息功能->
		 * 选择'每次询问',再重新打开'游戏'就可以付费,并进行游戏. 本游戏收费暂时不支持索爱K700C，K300C，诺基亚的QD和7650.
		 */
		gameReason = (new StringBuffer())
				.append(gameReason)
				.append("^完全退出游戏,然后")
				.append(gameName)
				.append("->")
				.append(gameLabel)
				.append("->右软键更多->权限->信息功能->选择'每次询问',")
				.append("再重新打开'")
				.append(gameLabel)
				.append("'就可以付费,并进行游戏.")
				.append("^本游戏收费暂时不支持索爱K700C,K300C,诺基亚的QD和7650")
				.toString();
	}

	public PayManager()
	{
		Object obj;
		// If the resource is missing or unreadable, webId and webKey both become "NOFILE".
		if ((obj = buildWebKey()) != null)
			webKey = (String) obj;
		else
			webId = (webKey = "NOFILE");
	}

	/**
	 * Reads three big-endian ints. For example 12, 3 and 4 give "G12W3PS4". Returns null if a read
	 * fails, though webId may already hold the first int.
	 */
	private String buildWebKey()
	{
		String result = null;
		try
		{
			InputStream is = getClass().getResourceAsStream("/w.w");
			DataInputStream dis = new DataInputStream(is);
			if (is != null)
				try
				{
					webId = String.valueOf(dis.readInt());
					int i = dis.readInt();
					int j = dis.readInt();
					result = new StringBuffer().append("G").append(
							webId).append("W").append(i).append("PS").append(
							j).toString();
				} catch (IOException ex)
				{
					ex.printStackTrace();
				}finally
				{
					try
					{
						dis.close();
						dis = null;
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
		} catch (Exception ex)
		{
			System.out.println(new StringBuffer()
					.append("strWebID ex = ").append(ex).toString());
		}
		return result;
	}

	public final byte checkStatus(byte byte0)
	{
		return lookup(appId, "J 236", String.valueOf(byte0));
	}

	/**
	 * While each check returns 0, one call moves the stored stage from 101 to 102 to 103. A
	 * nonzero result returns at once and keeps the stage written so far. A missing record or a
	 * stored 103 restarts at 101. byte0 is not read.
	 */
	public final byte advanceState(byte byte0)
	{
		byte result;
		if ((result = checkStatus((byte)14)) != 0)
		{
			return result;
		} else
		{
			if (result == 0)
			{
				if (readStoredState() != 101)
				{
					if (readStoredState() != 102)
					{
						writeStoredState(stateOne);
						result = checkStatus((byte) 14);
					}
				}
			}
			if(result != 0)
				return result;
			if(result == 0)
			{
				if(readStoredState() == 101)
				{
					writeStoredState(stateTwo);
					result = checkStatus((byte)14);
				}
			} 
			if(result != 0)
				return result;
			if(result == 0)
			{
				writeStoredState(stateThree);
			}
			return 0;
		}
	}

	/**
	 * Returns 0 for any input.
	 */
	private byte lookup(String app, String tag, String arg)
	{
		return 0;
	}

	/**
	 * Returns -1 when the store has no records or a read fails. The store is created if absent.
	 */
	public static int readStoredState()
	{
		int state = -1;
		try
		{
			RecordStore store = null;
			if ((store = RecordStore.openRecordStore("payRecode", true))
					.getNumRecords() > 0)
			{
				byte by[] = store.getRecord(1);
				ByteArrayInputStream bais = new ByteArrayInputStream(by);
				DataInputStream dis = new DataInputStream(bais);
				state = dis.readInt();
				System.out.println(new StringBuffer()
						.append("result = ").append(state).toString());
				dis.close();
				bais.close();
			}
			if (store != null)
			{
				store.closeRecordStore();
			}
		} catch (RecordStoreNotOpenException ex)
		{
			ex.printStackTrace();
		} catch (RecordStoreException ex)
		{
			ex.printStackTrace();
		} catch (IOException ex)
		{
			ex.printStackTrace();
		}
		return state;
	}

	/**
	 * Replaces record 1 if it exists, else adds it, so the store keeps a single four-byte record.
	 */
	private static void writeStoredState(int state)
	{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bout);
		try
		{
			dos.writeInt(state);
			dos.flush();
			byte abyte0[] = bout.toByteArray();
			RecordStore store;
			if ((store = RecordStore.openRecordStore("payRecode", true))
					.getNumRecords() > 0)
				store.setRecord(1, abyte0, 0, abyte0.length);
			else
				store.addRecord(abyte0, 0, abyte0.length);
			bout.close();
			dos.close();
			store.closeRecordStore();
		} catch (RecordStoreNotOpenException ex)
		{
			ex.printStackTrace();
		} catch (InvalidRecordIDException ex)
		{
			ex.printStackTrace();
		} catch (RecordStoreException ex)
		{
			ex.printStackTrace();
		} catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}
}
