/*
 * Stores serialized objects in a file as consecutive records, each a 4-byte length followed by the
 * serialized bytes, and reads them back in the same order. The mode chosen at construction fixes
 * the use: in input mode only readObj works, otherwise only appendObj, and the wrong call throws
 * ExcecaoErroIOObjeto.
 */
package com.fensaro.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;

public class GravadorObjetosArquivo {
	private int filePointer = 0;
	private RandomAccessFile raf;
	private boolean inputMode;
	
	public GravadorObjetosArquivo(String file, boolean pInputMode) throws ExcecaoErroIOObjeto
	{
		inputMode = pInputMode; 
		try{
			if(inputMode){
				raf = new RandomAccessFile(file, "r");
			}else{
				raf = new RandomAccessFile(file, "rw");
				// Moving to the end places each new record after any already in the file, so
				// reopening appends instead of overwriting.
				raf.seek(raf.length());
			}
		}catch(Exception e){
			throw new ExcecaoErroIOObjeto("", e);
		}
	}
	
	public void appendObj(Object o) throws ExcecaoErroIOObjeto
	{
		if(!inputMode){
			try{
				byte[] ret = null;
			  	ByteArrayOutputStream bout = new ByteArrayOutputStream();
			  	// Each object gets its own ObjectOutputStream, so every record carries its own
			  	// stream header and readObj can decode it alone.
			  	ObjectOutputStream out = new ObjectOutputStream(bout);
			  	out.writeObject(o);
			  	ret = bout.toByteArray();
		    	bout.close();
		    	out.close();
		    	int tam = ret.length;
				// grava o tamanho seguido dos bytes do objeto serializado
				raf.writeInt(tam);
				raf.write(ret);
			}catch(Exception e){
				throw new ExcecaoErroIOObjeto("", e);
			}
		}else{
			throw new ExcecaoErroIOObjeto("");
		}
	}
	
	public void close() throws ExcecaoErroIOObjeto
	{
		if(raf != null){
			try{
				raf.close();
			}catch(Exception e){
				throw new ExcecaoErroIOObjeto("", e);
			}
		}else{
			throw new ExcecaoErroIOObjeto("");
		}
	}
	
	public static void main(String[] args) {
	}
	
	public Object readObj()throws ExcecaoEOF, ExcecaoErroIOObjeto
	{
		if(inputMode){
			byte[] objByte = null;
			try{
				int tam = raf.readInt();
				// A length larger than the bytes left means a truncated last record; it is
				// reported as end of file rather than read partially.
				if (tam > raf.length() - raf.getFilePointer())
					throw new EOFException();
				filePointer = 4;
		    	objByte = new byte[tam];
				for(int i = 0 ; i < tam; i++)
					objByte[i] = raf.readByte();
				filePointer = tam;
		    	ByteArrayInputStream bin = new ByteArrayInputStream(objByte);
				ObjectInputStream in = new ObjectInputStream(bin);
				Object ret = in.readObject();
				return ret;
			}catch(EOFException e){
				CSIDebug.println("GravadorObjetosArquivo : readObj : FIM DE ARQUIVO");
				throw new ExcecaoEOF("");
			}catch(Exception e){
				CSIDebug.println("GravadorObjetosArquivo : readObj : ERRO DE E/S!");
				e.printStackTrace();
				throw new ExcecaoErroIOObjeto("", e);
			}
		}else{
			throw new ExcecaoErroIOObjeto("");
		}
	}

}
