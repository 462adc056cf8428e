package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A headword, or a saved word with its dictionary kind (0 "ec", 1 "ce") and its place there. A
 * saved word is one record slot: the text, then kind, page and position.
 */
public final class WordRecord implements Headword
{
	public String text;
	public int kind,page,position;

	public WordRecord(String text)
	{
		this.text=text;
	}

	public WordRecord(String text,int kind,int page,int position)
	{
		this.text=text;
		this.kind=kind;
		this.page=page;
		this.position=position;
	}

	public final String getWord()
	{
		return text;
	}

	/**
	 * A zeroed slot reads as an empty text and gives false.
	 */
	public final boolean read(DataInputStream dis)
	{
		try{
			text=dis.readUTF();
			kind=dis.readInt();
			page=dis.readInt();
			position=dis.readInt();
		}catch(IOException e){
			return false;
		}
		return text.length()>0;
	}

	/**
	 * Well under the 100-byte slot for a dictionary word: 2 length bytes, the UTF-8 text and 12.
	 */
	public final byte[] toBytes()
	{
		ByteArrayOutputStream bos=new ByteArrayOutputStream(100);
		DataOutputStream dos=new DataOutputStream(bos);
		try{
			dos.writeUTF(text);
			dos.writeInt(kind);
			dos.writeInt(page);
			dos.writeInt(position);
		}catch(IOException e){}
		return bos.toByteArray();
	}
}
