/*
 * Watches a local file grow while an FTP download runs on another thread, and shows progress in a
 * frame scaled from 0 to maximoFrame. The constructor stores the target path and the expected
 * size, and builds the frame. run() polls the local size every ten seconds until it reaches the
 * expected size or the frame is no longer displayable. On cancel it stops the download through the
 * same ClienteFtpSinc and deletes the partial file. Otherwise it disposes of the frame. main shows
 * the required order: read the remote size, start the monitor thread, then download on the calling
 * thread with the same client.
 */
package com.fensaro.util;

import com.fensaro.components.pointOfSale.screens.FrameProgressBar;
import com.fensaro.services.ftp.ClienteFtpSinc;

public class MonitorFTP implements Runnable
{
				private String             mensagem               = "";
				private static final int   minimoFrame            = 0;
	/**
	 * Upper end of the progress scale. run() multiplies the downloaded fraction by the literal
	 * 10000, so changing one without the other would misplace the bar.
	 */
	public      static final int   maximoFrame            = 10000;
				private String             diretorio              = "";
				private String             arquivo                = "";
				/**
				 * Expected final size. run() keeps polling while the local file is smaller than
				 * this.
				 */
				private long               tamanhoArquivoRemoto   = 0;
				private FrameProgressBar   frameProgressBar;
				private ClienteFtpSinc     ftp;

	public MonitorFTP( )
	{
	}

	/**
	 * The frame is built here with the message as caption and range 0 to maximoFrame. run() later
	 * calls play() on it.
	 */
	public MonitorFTP( String mensagem, long tamanhoArquivoRemoto, String diretorio, String arquivo, ClienteFtpSinc ftp )
	{
		this.setMensagem( mensagem );
		this.setTamanhoArquivoRemoto( tamanhoArquivoRemoto );
		this.setDiretorio( diretorio );
		this.setArquivo( arquivo );
		this.setFrameProgressBar( new FrameProgressBar( this.getMensagem(), minimoFrame, maximoFrame ) );
		this.setFtp( ftp );
	}

	public boolean arquivoExiste( )
	{
		return ( ArquivoUtil.existeArquivo( this.getDiretorio(), this.getArquivo() ) );
	}

	public boolean deletaArquivo( )
	{
		return ( ArquivoUtil.deleteArquivo( this.getDiretorio(), this.getArquivo() ) );
	}

	public String getArquivo( )
	{
		return ( this.arquivo );
	}

	public String getDiretorio( )
	{
		return ( this.diretorio );
	}

	public FrameProgressBar getFrameProgressBar( )
	{
		return ( this.frameProgressBar );
	}

	public ClienteFtpSinc getFtp( )
	{
		return ( this.ftp );
	}

	public String getMensagem( )
	{
		return ( this.mensagem );
	}

	/**
	 * Size that ArquivoUtil reports for diretorio plus arquivo. run() polls it to measure
	 * progress.
	 */
	public long getTamanhoArquivoLocal( )
	{
		return ( ArquivoUtil.getTamanhoArquivo( this.getDiretorio(), this.getArquivo() ) );
	}

	public long getTamanhoArquivoRemoto( )
	{
		return ( this.tamanhoArquivoRemoto );
	}

	/**
	 * The monitor runs on its own thread while download blocks this one, so the monitor can call
	 * stopDownload on the shared client.
	 */
	public static void main( String[] args )
	{
		try
		{
			System.out.println( "INICIO" );
			ClienteFtpSinc cliFtp = new ClienteFtpSinc( "127.0.0.1", 21 );

			cliFtp.login( "p2k", "<senha_ftp>" );
			long size = cliFtp.size( "/p2k/", "testeFulano.txt" );

			MonitorFTP monitor = new MonitorFTP( "Atualizando Arquivo testeFulano.txt ...", size, "/p2k/bin/", "testeFulano.txt", cliFtp );

			Thread t = new Thread( monitor );

			t.start();
			cliFtp.download( "testeFulano.txt", "/p2k/", "." );
			System.out.println( "FIM" );
			System.out.println( "Threads Vivos:" );
			Thread.currentThread().getThreadGroup().list();
		}
		catch( Exception e )
		{
			System.out.println( "ERRO DE DOWNLOAD: " + e );
			e.printStackTrace();
		}
	}

	public void run( )
	{
		com.fensaro.util.CSIDebug.println( "***************************************************" );
		com.fensaro.util.CSIDebug.println( "MonitorFTP :: run -> Inicializando o MonitorFTP" );

		long    tamanhoAtual       = this.getTamanhoArquivoLocal();
		long    tamanhoFinal       = this.getTamanhoArquivoRemoto();

		this.getFrameProgressBar().play();

		float val = 0.0f;
		int valProgressBar = 0;

		boolean iniciouProgressao   = false;
		boolean botaoCancelaPressionado = false;

		// The outer loop ends only after the inner loop has run at least once. Until then it keeps
		// rereading the local size.
		while( true )
		{
			if( iniciouProgressao )
				break;

			// Polls every ten seconds while the file is still short and the frame is still
			// displayable. A closed frame counts as a cancel.
			while( ( tamanhoAtual < tamanhoFinal ) && ( !botaoCancelaPressionado ) )
			{
				try
				{
					Thread.sleep( 10000 );
				}
				catch( Exception e )
				{
					e.printStackTrace();

				}
				iniciouProgressao   = true;
				// The bar gets the value computed on the previous pass, so it trails the file by
				// one interval.
				this.getFrameProgressBar().setValor( valProgressBar );
				tamanhoAtual = this.getTamanhoArquivoLocal();
				// Downloaded fraction scaled to the 0 to 10000 range: 2500 bytes of 10000 gives
				// 0.25 * 10000 = 2500.
				val = (float)tamanhoAtual / (float)tamanhoFinal * 10000;
				valProgressBar = (int)val;
				botaoCancelaPressionado = ( ( !this.getFrameProgressBar().isDisplayable() ) );
			}
			tamanhoAtual = this.getTamanhoArquivoLocal();
		}

		if( botaoCancelaPressionado )
		{
			// The shared client's download is stopped before the partial file is removed.
			this.getFtp().stopDownload();
			com.fensaro.util.CSIDebug.println( "MonitorFTP :: run -> Deletando arquivo " + this.getDiretorio() + this.getArquivo() + "..." );
			while ( !deletaArquivo() );
			com.fensaro.util.CSIDebug.println( "MonitorFTP :: run -> Arquivo " + this.getDiretorio() + this.getArquivo() + " deletado." );
		}
		else
		{
			com.fensaro.util.CSIDebug.println( "MonitorFTP :: run -> Arquivo " + this.getDiretorio() + this.getArquivo() + " baixado com tamanho " + tamanhoAtual );
			this.getFrameProgressBar().dispose();
		}
		com.fensaro.util.CSIDebug.println( "MonitorFTP :: run -> MonitorFTP encerrado" );
		com.fensaro.util.CSIDebug.println( "***************************************************" );
	}

	public void setArquivo( String newArquivo )
	{
		this.arquivo = newArquivo;
	}

	public void setDiretorio( String newDiretorio )
	{
		this.diretorio = newDiretorio;
	}

	public void setFrameProgressBar( FrameProgressBar newFrameProgressBar )
	{
		this.frameProgressBar = newFrameProgressBar;
	}

	public void setFtp( ClienteFtpSinc newFtp )
	{
		this.ftp = newFtp;
	}

	public void setMensagem( String newMensagem )
	{
		this.mensagem = newMensagem;
	}

	public void setTamanhoArquivoRemoto( long newTamanhoArquivoRemoto )
	{
		this.tamanhoArquivoRemoto = newTamanhoArquivoRemoto;
	}
}
