/*
 * Keeps CMOS data consistent across transactions by writing named values through the CMOS device
 * and serialized objects as files under the relative "cmos" directory. While no transaction is
 * open, it queues those writes, and atualizaPendentes replays them from commitTransaction.
 * beginTransaction and commitTransaction must alternate; the fezBegin flag and wait/notifyAll on
 * this instance make a second begin block until the first is committed. atualizaEventos and
 * atualizaEventosTlog move transaction events stored as "ev<n>" files into the database and then
 * delete them. The class also holds in-memory transaction events and receipts, and builds a cheque
 * list from them.
 */
package com.fensaro.components.cmos;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoNaoEmTransacao;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.VetorRecebimento;
import com.fensaro.info.recebimentos.VetorRecebimentoCheque;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

public abstract class GerenciadorCMOSComponente
{
	protected InfoBase agendaCargaBase         = null;
	protected InfoBase agendaUploadBase        = null;

	/**
	 * True from beginTransaction until commitTransaction; colocaDados and colocaDadosArquivo check
	 * it to choose between writing now and queueing the write.
	 */
	protected boolean fezBegin = false;

	/**
	 * Name/object pairs queued by colocaDados outside a transaction, including null objects that
	 * mean removal, in call order.
	 */
	protected VetorElementoCMOS vetorElementoCMOS;

	/**
	 * Appends queued by colocaDadosArquivo outside a transaction, replayed in order so each file's
	 * vector grows in the original sequence.
	 */
	protected VetorElementoCMOS vetorElementoArquivo;

	protected CMOS cmos;
	protected ConcentradorCadastrosComponente concentradorCadastros;

	/**
	 * Rebuilt from scratch by each criaListaRecebimentos call.
	 */
	protected VetorRecebimentoCheque       vetorRecebimentoCheque;
	protected VetorRecebimento             conjRecebimento = new VetorRecebimento();

	private String chaveOperacaoCorrente;

	private boolean imprimeDetalheNFCe;

	private boolean indicadorConsultaWebService = false;
	private String  emLacracao;
	private boolean operadorBloqueado;
	private Data dataInstalacaoContadores = null;
	private boolean confirmarSenha;

	/**
	 * In-memory events searched by buscaEventoPorProduto and buscaEventoTransacao.
	 */
	protected ConjuntoEventoTransacao conjuntoEventoTransacao = new ConjuntoEventoTransacao();

	/**
	 * Event keys read by index in getChaveEventoTransacao.
	 */
	private VetorCSI conjuntoChaveEvTrans = new VetorCSI();

	private ChaveTransacao chave;

	class ComparadorRecebimentoCheque implements Comparator
	{
    	/**
    	 * Orders cheques by date only, ignoring time, latest first: for dates 10 and 20, rec2 (20)
    	 * is after rec1 (10), so the result is 1 and 20 sorts ahead of 10.
    	 */
    	public int compare( Object rec1, Object rec2 )
		{
			Data v1 = ( (RecebimentoCheque) rec1 ).getData();
			Data v2 = ( (RecebimentoCheque) rec2 ).getData();

			if ( v2.antesSemHora( v1 ) )
			{
				return -1;
			}
			else if ( v2.depoisSemHora( v1 ) )
			{
				return 1;
			}

			return 0;
		}

		public boolean equals( RecebimentoCheque totRec2 )
		{
			return this.equals( totRec2 );
		}

	}

	/**
	 * A relative path, so files resolve against the process working directory, e.g. "cmos/ev3" on
	 * a '/' separator system.
	 */
	private final static String DIRETORIO_CMOS = new StringBuffer().append( "cmos" ).append( File.separator ).toString();

	/**
	 * Queue drained through colocaObjetoArquivo by atualizaPendentes.
	 */
	protected VetorElementoCMOS vetorElementoObjeto;
	/**
	 * Holds ElementoHashCMOS entries (cast in atualizaPendentes) that carry an extra object key
	 * for colocaDadosHashArquivo.
	 */
	protected VetorElementoCMOS vetorElementoHashObjeto;

	/**
	 * @param nome Nome para o arquivo que se quer apagar
	 * @throws ExcecaoNaoLocal
	 */
	public void apagaArquivo( String nome ) throws ExcecaoNaoLocal
	{
		File arquivo = new File( new StringBuffer().append( DIRETORIO_CMOS ).append( nome ).toString() );

		// A missing file is treated as already deleted, so the call does nothing.
		if ( arquivo.exists() )
		{
			arquivo.delete();
		}
	}

	/**
	 * Atualiza os eventos salvos em CMOS para o banco de dados.
	 * @throws ExcecaoNaoLocal
	 */
	public void atualizaEventos() throws ExcecaoNaoLocal
	{
		// The counter bounds the scan of event files; files named "ev0" up to "ev<max-1>" are the
		// ones moved below.
		final int max = getContadorEventoTransacao();
		boolean jaFezBegin = true;

		try
		{
			int cont;

			// Finds the first existing event file so the copy loop skips the leading indexes that
			// have no file.
			for ( cont = 0
			; cont <= max && !existeArquivo( new StringBuffer().append( "ev" ).append( cont ).toString() )
			; cont++ )
			{}

			// Also returns when the only file found is "ev<max>", because the copy loop stops
			// before max. Example: max=5 with files ev2 and ev4 gives cont=2, and the loop below
			// moves ev2 and ev4 and skips ev3.
			if ( cont >= max )
			{
				CSIDebug.println( "PDV.atualizaEventos -> NAO ACHEI cont" );

				return;
			}

			final ConjuntoEventoTransacao eventos = new ConjuntoEventoTransacao();

			final ChaveTransacao chave = getChaveTransacao();

			// Opens a CMOS transaction only if the caller has not; jaFezBegin records whether this
			// method must commit it at the end.
			if ( !fezBegin )
			{
				jaFezBegin = false;
				beginTransaction();
			}

			for ( ; cont < max; cont++ )
			{
				EventoTransacao evento = null;

				if ( existeArquivo( new StringBuffer().append( "ev" ).append( cont ).toString() ) )
				{
					evento = getEventoTransacao( cont );

					eventos.inclui( evento );

					apagaArquivo( new StringBuffer().append( "ev" ).append( cont ).toString() );
				}
			}

			boolean emTransacao = false;

			// If a database transaction is already running, the insert joins it and leaves the
			// commit to that transaction's owner.
			try
			{
				concentradorCadastros.getCadastroBancoTransacoes().beginTransaction( 7 );
			}
			catch ( ExcecaoCADTransacaoEmAndamento e )
			{
				emTransacao = true;
			}

			concentradorCadastros.getCadastroTransacoesVenda().insereEvento( eventos, chave );

			if ( !emTransacao )
			{
				concentradorCadastros.getCadastroBancoTransacoes().commitTransaction();
			}

			// Committing here also flushes any CMOS writes queued before this method opened the
			// transaction.
			if ( !jaFezBegin )
			{
				commitTransaction();
			}
		}
		catch ( ExcecaoLocal e )
		{
			// Rollback errors are swallowed so the original failure is the one that reaches the
			// caller, wrapped as ExcecaoNaoLocal.
			try
			{
				concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			}
			catch ( Exception ex )
			{}

			throw new ExcecaoNaoLocal( e );
		}
		catch ( ExcecaoNaoLocal e )
		{
			try
			{
				concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			}
			catch ( Exception ex )
			{}
			throw e;
		}
	}

	/**
	 * Atualiza os eventos Tlog salvos em CMOS para o banco de dados.
	 * @throws ExcecaoNaoLocal
	 */
	public void atualizaEventosTlog() throws ExcecaoNaoLocal
	{
		// Scans and gathers "ev" files exactly as atualizaEventos does; only the database call
		// that receives the events differs.
		final int max = getContadorEventoTransacao();

		try
		{
			int cont;

			for ( cont = 0
			; cont <= max && !existeArquivo( new StringBuffer().append( "ev" ).append( cont ).toString() )
			; cont++ )
			{}

			if ( cont >= max )
			{
				return;
			}

			final ConjuntoEventoTransacao eventos   = new ConjuntoEventoTransacao();
			final ChaveTransacao          chave     = getChaveTransacao();
			boolean                       jaFezBegin = true;

			if ( !fezBegin )
			{
				jaFezBegin = false;

				beginTransaction();
			}

			for ( ; cont < max; cont++ )
			{
				EventoTransacao evento = null;

				if ( existeArquivo( new StringBuffer().append( "ev" ).append( cont ).toString() ) )
				{
					evento = getEventoTransacao( cont );

					eventos.inclui( evento );

					apagaArquivo( new StringBuffer().append( "ev" ).append( cont ).toString() );
				}
			}

			boolean emTransacao = false;

			try
			{
				concentradorCadastros.getCadastroBancoTransacoes().beginTransaction( 7 );
			}
			catch ( ExcecaoCADTransacaoEmAndamento e )
			{
				emTransacao = true;
			}

			// Stores the gathered events as payment events through the general transaction
			// register instead of the sales register.
			concentradorCadastros.getCadastroTransacoes().insereEventoPagamento( eventos, chave );

			if ( !emTransacao )
			{
				concentradorCadastros.getCadastroBancoTransacoes().commitTransaction();
			}

			if ( !jaFezBegin )
			{
				commitTransaction();
			}
		}
		catch ( ExcecaoLocal e )
		{
			try
			{
				concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			}
			catch ( Exception ex )
			{}
			throw new ExcecaoNaoLocal( e );
		}
		catch ( ExcecaoNaoLocal e )
		{
			try
			{
				concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			}
			catch ( Exception ex )
			{}

			throw e;
		}
	}

	/**
	 * Grava os dados pendentes acumulados fora de transacao.
	 * @throws ExcecaoNaoLocal
	 */
	protected void atualizaPendentes() throws ExcecaoNaoLocal
	{
		// Replaying requires an open transaction, because each colocaDados call below would
		// otherwise queue the element again instead of writing it.
		if ( !fezBegin )
		{
			throw new ExcecaoNaoLocal( new ExcecaoNaoEmTransacao() );
		}

		final int max = vetorElementoCMOS.tamanho();

		for ( int i = 0; i < max; i++ )
		{
			ElementoCMOS elemento = vetorElementoCMOS.buscaEm( i );

			// fezBegin is true here, so every queued pair goes straight to CMOS: a null object
			// removes the entry and anything else is stored.
			colocaDados( elemento.getChave(),
			             elemento.getObjeto() );
		}

		// Removes from the end so the indexes still to be removed stay valid while the vector
		// shrinks.
		for ( int i = max - 1; i >= 0; i-- )
		{
			vetorElementoCMOS.excluiEm( i );
		}

		final int max2 = vetorElementoArquivo.tamanho();

		for ( int i = 0; i < max2; i++ )
		{
			ElementoCMOS elemento = vetorElementoArquivo.buscaEm( i );

			// Each replay reads the file's current vector, appends one object and rewrites the
			// file, so queued appends to one name keep their order.
			colocaDadosArquivo( elemento.getChave(),
			                    elemento.getObjeto() );
		}

		for ( int i = max2 - 1; i >= 0; i-- )
		{
			vetorElementoArquivo.excluiEm( i );
		}

		final int max3 = vetorElementoObjeto.tamanho();

		for ( int i = 0; i < max3; i++ )
		{
			ElementoCMOS elemento = vetorElementoObjeto.buscaEm( i );

			colocaObjetoArquivo( elemento.getChave(),
			                     elemento.getObjeto() );
		}

		for ( int i = max3 - 1; i >= 0; i-- )
		{
			vetorElementoObjeto.excluiEm( i );
		}

		final int max4 = vetorElementoHashObjeto.tamanho();

		for ( int i = 0; i < max4; i++ )
		{
			// Each entry carries both the file key and the object's own key, which go to
			// colocaDadosHashArquivo.
			ElementoHashCMOS elemento = (ElementoHashCMOS) vetorElementoHashObjeto.buscaEm( i );

			colocaDadosHashArquivo( elemento.getChave(),
			                        elemento.getChaveObjeto(),
			                        elemento.getObjeto() );
		}

		for ( int i = max4 - 1; i >= 0; i-- )
		{
			vetorElementoHashObjeto.excluiEm( i );
		}
	}

	/**
	 * Faz o begin de transacao
	 */
	public synchronized void beginTransaction()
	{
		// Only one transaction can be open on this instance; a second caller sleeps here until
		// commitTransaction clears the flag and notifies.
		while ( fezBegin )
		{
			try
			{
				wait();
			}
			catch ( InterruptedException e )
			{
				// An interruption is only logged; the loop re-checks the flag and waits again.
				CSIDebug.println( new StringBuffer().append( this ).append( "Erro impossível de ocorrer, não deve haver interrupções." ).toString(), 1 );
			}
		}

		notifyAll();

		// The device transaction is opened before the flag is set, so a failure here leaves
		// fezBegin false.
		cmos.beginTransaction();

		fezBegin = true;
	}

	/**
	 * Busca o evento em memoria, mediante o codigo do produto vendido
	 * @param chave codigo do produto vendido
	 * @return evento de transacao procurado
	 * @throws ExcecaoObjetoInexistente
	 */
	public EventoTransacao buscaEventoPorProduto( String chave ) throws ExcecaoObjetoInexistente
	{
		// Scans every event without stopping early, so when several registered items share the
		// code, the last one wins.
		EventoTransacao retorno = null;
		Enumeration     e       = conjuntoEventoTransacao.elementos();

		while ( e.hasMoreElements() )
		{
			EventoTransacao evt = (EventoTransacao) e.nextElement();

			if ( evt instanceof ItemRegistrado )
			{
				final ProdutoTransacao prod = ( (ItemRegistrado) evt ).getItem().getProduto();

				if ( prod.getCodigo().equals( chave ) )
				{
					retorno = evt;
				}
				else if ( evt instanceof ItemNaoCadastrado && ( (ItemNaoCadastrado) evt ).getCodigoItem().equals( chave ) )
				{
					retorno = evt;
				}
			}
		}

		// No match, including an empty event set, ends in ExcecaoObjetoInexistente instead of a
		// null return.
		if ( retorno == null )
		{
			throw new ExcecaoObjetoInexistente();
		}

		return retorno;
	}

	/**
	 * Busca o evento em memoria, mediante a chave do evento
	 * @param chave Chave do evento procurado
	 * @return evento de transacao procurado
	 * @see #buscaEventoPorProduto
	 * @throws ExcecaoObjetoInexistente
	 */
	public EventoTransacao buscaEventoTransacao( ChaveString chave ) throws ExcecaoObjetoInexistente
	{
		return conjuntoEventoTransacao.busca( chave );
	}

	/**
	 * @param nome nome para o objeto que se quer guardar
	 * @param objeto objeto que se quer guardar
	 * @throws ExcecaoNaoLocal
	 */
	protected void colocaDados( String nome, Serializable objeto ) throws ExcecaoNaoLocal
	{
		// Inside a transaction the device is changed at once; outside one the pair is queued and
		// atualizaPendentes applies it on commit.
		if ( fezBegin )
		{
			if ( objeto == null )
			{
				try
				{
					cmos.removeDados( nome );
				}
				catch ( ExcecaoNaoLocal e )
				{
					// Removing a name the device does not have is not an error; any other failure
					// propagates.
					if ( !( e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente ) )
					{
						throw e;
					}
				}
			}
			else
			{
				cmos.colocaDados( nome, objeto );
			}
		}
		else
		{
			vetorElementoCMOS.inclui( new ElementoCMOS( nome, objeto ) );
		}
	}

	/**
	 * Acrescenta o objeto ao vetor gravado em arquivo.
	 * @param nome nome para o objeto que se quer guardar
	 * @param objeto Objeto que deve ser gravado em arquivo
	 * @throws ExcecaoNaoLocal
	 */
	protected void colocaDadosArquivo( String nome, Serializable objeto ) throws ExcecaoNaoLocal
	{
		// Files written here hold a VetorCSI: each call reads the current vector, appends one
		// object and rewrites the whole file with the default scheme.
		VetorCSI vetor = null;

		if ( fezBegin )
		{
			if ( objeto == null )
			{
				try
				{
					apagaArquivo( nome );
				}
				catch ( ExcecaoNaoLocal e )
				{
					if ( !( e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente ) )
					{
						throw e;
					}
				}
			}
			else
			{
				try
				{
					vetor = leVetorDoArquivo( nome );
				}
				catch ( ExcecaoNaoLocal e )
				{
					try
					{
						// Rethrows the wrapped cause so the catch clauses can branch on its type:
						// a missing file falls through and starts a new vector, while other local
						// errors rethrow the original wrapper.
						throw e.getExcecaoOriginal();
					}
					catch ( ExcecaoObjetoInexistente ex )
					{}
					catch ( ExcecaoLocal ex )
					{
						throw e;
					}
				}

				if ( vetor == null )
				{
					vetor = new VetorCSI();
				}

				vetor.incluiElemento( objeto );

				escreveNoArquivo( nome, vetor );
			}
		}
		else
		{
			vetorElementoArquivo.inclui( new ElementoCMOS( nome, objeto ) );
		}
	}

	/**
	 * Faz commit de transacao
	 * @throws ExcecaoNaoLocal
	 */
	public synchronized void commitTransaction() throws ExcecaoNaoLocal
	{
		// Blocks until some thread has called beginTransaction, so a commit cannot run ahead of
		// its begin.
		while ( !fezBegin )
		{
			try
			{
				wait();
			}
			catch ( InterruptedException e )
			{
				CSIDebug.println( new StringBuffer().append( this ).append( "Erro impossível de ocorrer, não deve haver interrupções." ).toString(), 1 );
			}
		}

		notifyAll();

		// Pending writes are flushed before the device commit so they become part of this
		// transaction; if either step throws, fezBegin stays true and the transaction is still
		// open.
		atualizaPendentes();
		cmos.commitTransaction();

		fezBegin = false;
	}

	/**
	 * monta um vetor com os recebimentos em cheque
	 * @throws ExcecaoNaoLocal
	 */
	public void criaListaRecebimentos() throws ExcecaoNaoLocal
	{
		// Walks receipts by 1-based index up to getNumRecebimento, but only indexes that also fit
		// in conjRecebimento are read.
		vetorRecebimentoCheque = new VetorRecebimentoCheque();

		for ( int i = 1; i <= getNumRecebimento(); i++ )
		{
			if ( i <= conjRecebimento.tamanho() )
			{
				Recebimento rec = getRecebimento( i );

				if ( rec instanceof RecebimentoAVista )
				{
					DadosRecebimento dados = ( (RecebimentoAVista) rec ).getRecebimento();

					// A cash receipt contributes its cheque only when its payment data is a
					// cheque.
					if ( dados instanceof RecebimentoCheque )
					{
						vetorRecebimentoCheque.inclui( (RecebimentoCheque) dados );
					}
				}
				else if ( rec instanceof RecebimentoAPrazo )
				{
					ConjuntoDadosRecebimento conj  = ( (RecebimentoAPrazo) rec ).getRecebimentos();
					Enumeration              e     = conj.elementos();
					boolean                  achou = true;

					// An installment receipt counts only when every installment is a cheque; one
					// other payment type excludes the whole receipt, while an empty one passes and
					// adds nothing.
					while ( e.hasMoreElements() )
					{
						if ( !( e.nextElement() instanceof RecebimentoCheque ) )
						{
							achou = false;

							break;
						}
					}

					if ( achou )
					{
						e = conj.elementos();

						final int tamanho = conj.tamanho();

						final Object[] recs = Procedimentos.toArray( e, tamanho );

						// Installment cheques are added latest date first. Example: cheques dated
						// 10, 20 and 15 are added as 20, 15, 10.
						Arrays.sort( recs, new ComparadorRecebimentoCheque() );

						for ( int cont = 0; cont < recs.length; cont++ )
						{
							final Object recebimento = recs[cont];

							if ( recebimento instanceof RecebimentoCheque )
							{
								vetorRecebimentoCheque.inclui( (RecebimentoCheque) recebimento );
							}
						}
					}
				}
			}
		}
	}

	/**
	 * escreve em arquivo, o objeto passado por parametro, serializado
	 * @param nome Nome que se quer dar para o arquivo
	 * @param objeto objeto que se quer transformar em arquivo
	 * @throws ExcecaoNaoLocal
	 */
	protected void escreveNoArquivo( String nome, Serializable objeto ) throws ExcecaoNaoLocal
	{
		// Uses the default scheme, which writes without forcing to disk and backs up only the
		// "conjop" file.
		escreveNoArquivo( nome, objeto, false );
	}

	/**
	 * @param nome Nome do arquivo (e do objeto que foi gravado)
	 * @param objeto objeto que deve ser gravado em arquivo
	 * @param utilizarEsquemaNovo true: usa um esquema novo de gravacao e o tratamento
	 * na leitura corrobora este esquema. / false: usa o esquema padrao.
	 * @throws ExcecaoNaoLocal
	 */
	protected void escreveNoArquivo( String nome, Serializable objeto, boolean utilizarEsquemaNovo ) throws ExcecaoNaoLocal
	{
		// The new scheme serializes the whole object to memory first, so the file is only opened
		// once serialization has succeeded.
		if ( utilizarEsquemaNovo )
		{
			final File arquivo       = new File( new StringBuffer().append( DIRETORIO_CMOS ).append( nome ).toString() );
			final File arquivoBackup = new File( new StringBuffer().append( DIRETORIO_CMOS ).append( nome ).append( ".bkp" ).toString() );
			final File diretorio     = new File( DIRETORIO_CMOS );

			if ( diretorio != null && !diretorio.exists() )
			{
				// mkdir creates only the last directory level; a failure is not checked here and
				// surfaces when the file is opened.
				diretorio.mkdir();
			}

			ByteArrayOutputStream bo   = null;
			ObjectOutputStream    out  = null;
			ByteBuffer            bb   = null;
			FileOutputStream      fo   = null;
			FileChannel           fc   = null;

			try
			{
				bo = new ByteArrayOutputStream();
				out = new ObjectOutputStream( bo );

				out.writeObject( objeto );

				out.flush();
				out.close();

				final byte[] data = bo.toByteArray();

				bb = ByteBuffer.allocate( data.length );
				bb.put( data );
				bb.flip();

				// The old file is deleted before writing, so if the write fails, no copy remains
				// under this name, apart from the previous ".bkp".
				if ( arquivo.exists() )
				{
					arquivo.delete();
				}

				fo = new FileOutputStream( arquivo );
				fc = fo.getChannel();
				fc.write( bb );
				fo.flush();
				// Forces the file content to the storage device before returning; false means file
				// metadata need not be forced.
				fc.force( false );
			}
			catch ( IOException e )
			{
				// The IOException details are dropped; callers get ExcecaoNaoLocal wrapping an
				// ExcecaoLocal with an empty message.
				throw new ExcecaoNaoLocal( new ExcecaoLocal( "" ) );
			}
			finally
			{
				// Each resource is closed in its own try, so a failure closing one is logged and
				// does not stop the others from closing.
				try
				{
					if ( fc != null )
					{
						fc.close();
					}
				}
				catch ( Throwable e )
				{
					CSIDebug.println( e );
				}
				try
				{
					if ( fo != null )
					{
						fo.close();
					}
				}
				catch ( Throwable e )
				{
					CSIDebug.println( e );
				}
				try
				{
					if ( out != null )
					{
						out.close();
					}
				}
				catch ( Throwable e )
				{
					CSIDebug.println( e );
				}
				try
				{
					if ( bo != null )
					{
						bo.close();
					}
				}
				catch ( Throwable e )
				{
					CSIDebug.println( e );
				}
			}

			// Guarda uma copia desse arquivo
			try
			{
				// The backup is copied only after the streams are closed, so it matches the bytes
				// just written.
				ArquivoUtil.copiaArquivo( arquivo, arquivoBackup );
			}
			catch ( IOException e )
			{
				CSIDebug.println( e );

				throw new ExcecaoNaoLocal( new ExcecaoLocal( "" ) );
			}
		}
		else
		{
			final File diretorio = new File( DIRETORIO_CMOS );

			if ( diretorio != null && !diretorio.exists() )
			{

				diretorio.mkdir();
			}

			ByteArrayOutputStream baos  = null;
			FileOutputStream      fos   = null;
			FileOutputStream      fosbkp = null;
			ObjectOutputStream    oos   = null;

			try
			{
				baos = new ByteArrayOutputStream();
				oos = new ObjectOutputStream( baos );
				oos.writeObject( objeto );

				final byte[] bytes = baos.toByteArray();

				// FileOutputStream truncates an existing file, so the previous content is replaced
				// instead of appended to.
				fos = new FileOutputStream( new StringBuffer().append( DIRETORIO_CMOS ).append( nome ).toString() );
				fos.write( bytes );

				// O conjunto de operacoes tambem ganha uma copia de seguranca
				if ( nome.equals( "conjop" ) )
				{
					fosbkp = new FileOutputStream( new StringBuffer().append( DIRETORIO_CMOS ).append( nome ).append( ".bkp" ).toString() );
					fosbkp.write( bytes );
				}
			}
			catch ( IOException e )
			{
				CSIDebug.println( new StringBuffer().append( "GerenciadorCMOSComponente :: escreveNoArquivo :: e " ).append( e ).toString() );
				throw new ExcecaoNaoLocal( new ExcecaoLocal( "" ) );
			}
			finally
			{

				// Close failures are also turned into ExcecaoNaoLocal here, so a write that
				// succeeded can still be reported as failed.
				try
				{

					if ( oos != null )
					{
						oos.flush();
					}

					oos.close();

					if ( baos != null )
					{
						baos.close();
					}

					if ( fos != null )
					{
						fos.close();
					}

					if ( nome.equals( "conjop" ) && fosbkp != null )
					{
						fosbkp.close();
					}
				}
				catch ( IOException e )
				{
					CSIDebug.println( new StringBuffer().append( "GerenciadorCMOSComponente :: escreveNoArquivo :: finally :: e " ).append( e ).toString() );
					throw new ExcecaoNaoLocal( new ExcecaoLocal( "" ) );
				}
			}
		}
	}

	/**
	 * @return agendaCargaBase
	 */
	public InfoBase getAgendaCargaBase()
	{
		return agendaCargaBase;
	}

	/**
	 * @return agendaUploadBase
	 */
	public InfoBase getAgendaUploadBase()
	{
		return agendaUploadBase;
	}

	/**
	 * @return chave do conjunto de eventos da transacao
	 */
	public ChaveTransacao getChave()
	{
		return this.chave;
	}

	/**
	 * @param cont
	 * @return Chave do evento de transacao que se esta procurando
	 * @throws ExcecaoNaoLocal
	 */
	public Chave getChaveEventoTransacao( int cont ) throws ExcecaoNaoLocal
	{
		try
		{
			// Looks the key up by position; a position outside the vector becomes
			// ExcecaoObjetoInexistente wrapped in ExcecaoNaoLocal.
			return (Chave) conjuntoChaveEvTrans.buscaPelaPosicao( cont );
		}
		catch ( IndexOutOfBoundsException e )
		{
			throw new ExcecaoNaoLocal( new ExcecaoObjetoInexistente() );
		}
	}

	/**
	 * Método que retorna a chave da operacao que está sendo executada
	 *
	 */
	public String getChaveOperacaoCorrente()
	{
		return chaveOperacaoCorrente;
	}

	public boolean getImprimeDetalheNFCe()
	{
		return imprimeDetalheNFCe;
	}

	public boolean getIndicadorConsultaWebService()
	{
		return indicadorConsultaWebService;
	}

	public String getEmLacracao()
	{
		return emLacracao;
	}

	public boolean getOperadorBloqueado()
	{
		return operadorBloqueado;
	}

	public Data getDataInstalacaoContadores()
	{
		return dataInstalacaoContadores;
	}

	public boolean getConfirmarSenha()
	{
		return confirmarSenha;
	}
}
