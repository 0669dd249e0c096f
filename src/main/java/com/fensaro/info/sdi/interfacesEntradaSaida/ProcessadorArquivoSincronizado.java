/*
 * Extends the file reader with a checkpoint kept in a separate pointer file. The first eight bytes
 * of that file hold a count of the non-blank lines already read, so a later run can skip them. The
 * constructor loads the saved count, readLine skips ahead on its first call and rewrites the count
 * after each read, and desconecta resets the count to zero before closing both files.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.fensaro.info.datas.Hora;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class  ProcessadorArquivoSincronizado extends ProcessadorArquivo
{
	private boolean firstTime = true;
	/**
	 * Count of lines already read, as stored in the pointer file.
	 */
	private long ponteiroLinha;
	private String nomeArquivo;
	private RandomAccessFile writer;
	private boolean reloadHeader;
	/**
	 * Tracks whether the header line has been reread when reloadHeader is set.
	 */
	private long ponteiroLogico;
	
	public ProcessadorArquivoSincronizado(String caminho, int sentido, String nomeArquivo, boolean reloadHeader)
	{
		super(caminho, sentido);
		this.nomeArquivo = nomeArquivo;
		this.reloadHeader = reloadHeader;
		this.ponteiroLogico = 0;
		
		try {
			this.writer = new RandomAccessFile(nomeArquivo, "rw");
		} catch (FileNotFoundException e) {
		}
		
		if (this.writer != null)
		{
			try {
				if (this.writer.length() > 0)
				{
					this.writer.seek(0);
					// RandomAccessFile.readLong reads the eight big-endian bytes that readLine
					// writes at offset 0.
					this.ponteiroLinha = this.writer.readLong();
				}
				else
				{
					ponteiroLinha = 0;
				}
			} catch (IOException e) {
			}
		}
		else
		{
			ponteiroLinha = 0;
		}
	}
	
	public void desconecta()
		throws ExcecaoErroDesconexao
	{
		try
		{
			// Zeroing the count before closing makes the next run start from the top of the file.
			resetPonteiroLinha();
			this.writer.close();
		}
		catch (IOException e)
		{
			throw new ExcecaoErroDesconexao("");
		}
		super.desconecta();
	}

	public static void main(String [] args)
	{
		ProcessadorArquivoSincronizado pArquivo = new ProcessadorArquivoSincronizado(args[0], ProcessadorGenerico.ENTRADA, args[1], true);

		Hora hIni, hFim;

		try
		{
			int qtdLinhas = 0;
			
			hIni= new Hora();
			pArquivo.conecta();
	
			while (!pArquivo.eof())
			{
				pArquivo.readLine();
				qtdLinhas++;
			}
			pArquivo.desconecta();
			
			hFim = new Hora();
		}
		catch (Exception e)
		{
		}
	}
	
	public String readLine()
		throws ExcecaoErroLeitura
	{
		String line = null;
		// retoma a leitura a partir da linha gravada no arquivo de ponteiro
		if (sentido == ProcessadorGenerico.ENTRADA)
		{
			// With no saved count, every call takes the plain path below.
			if (firstTime && ponteiroLinha != 0)
			{
				if((this.ponteiroLogico==this.ponteiroLinha) || (!this.reloadHeader))
				{
					for (int x = 1; x <= ponteiroLinha + 1; ++x)
						line = super.readLine();
					firstTime = false;
					ponteiroLinha++;
					this.ponteiroLogico++;
				}
				else
				{
					line = super.readLine();
					this.ponteiroLogico=this.ponteiroLinha;
				}
			}
			else
			{
				line = super.readLine();
				firstTime = false;
				ponteiroLinha++;
				this.ponteiroLogico++;
			}
			try {
				if (this.writer != null)
				{
					// Overwrites the count at offset 0 after every read so that an interrupted run
					// resumes after the last line returned; write errors are ignored.
					this.writer.seek(0);
					this.writer.writeLong(ponteiroLinha);
				}
			} catch (IOException e) {
				
			}
		}
		else
		{
			line = super.readLine();			
		}
		return line;
	}
	
	public void resetPonteiroLinha()
	{
		try {
			this.writer.seek(0);
			this.writer.writeLong(0);
		} catch (IOException e) {
			
		}
	}
}
