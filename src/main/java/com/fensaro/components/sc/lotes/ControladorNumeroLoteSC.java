package com.fensaro.components.sc.lotes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.lotes.CadastroNumeroLoteComponente;
import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.lotes.mapeamentoLoteBanco.CadastroMapeamentoLoteBanco;
import com.fensaro.info.lotes.mapeamentoLoteBanco.MapeamentoLoteBanco;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.numeracaoLote.CADBancoNumeracaoLote;
import com.fensaro.services.dal.numeracaoLote.ConcentradorCadastrosNumeracaoLote;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class ControladorNumeroLoteSC
{

	/**
	 * Indexes 0 to 5 of the component information, matching the order listed below.
	 */
	public static int INFO_COMP_ULA = 0;
	public static int INFO_COMP_ESTADO = 1;
	public static int INFO_COMP_VERSAO = 2;
	public static int INFO_COMP_DATA_ULT_ATUALIZACAO = 3;
	public static int INFO_COMP_DATA_MOVIMENTO = 4;
	public static int INFO_COMP_IS_PDV = 5;
	private ConcentradorCadastrosNumeracaoLote concentradorNumeroLote;

	/* Posicoes das informacoes sobre os componentes do PDV:
	 *  1ª ULA
	 *  2ª ESTADO
	 *  3ª VERSAO
	 *  4ª DATA_ULT_ATUALIZACAO
	 *  5ª DATA_MOVIMENTO
	 *  6ª IS_PDV
	*/

	public final static String ARQ_ULA_POR_CMP = "componente";
	public final static String ARQ_ULTIMO_LOTE = "ultimoLoteSP";
	public final static String ARQ_ULTIMO_ULG = "ultimaULG";
	public final static String DIRETORIO_PADRAO = "componentes";
	public final static String EXTENSAO = ".txt";

	// 	Posição do último lote gerado no arquivo recuperado
	public final static int POSICAO_ULTIMO_LOTE_GERADO = 0;

	// 	Posição do último lote gerado com relação ao último lote da base no arquivo recuperado
	public final static int POSICAO_ULTIMO_LOTE_GERADO_BASE = 1;

	//CONSTRUTOR
	/**
    * Constoi um objeto da Classe ControladorNumeroLoteSC
    */
	public ControladorNumeroLoteSC(ConcentradorCadastrosNumeracaoLote concentradorNumeroLote)
	{
		this.concentradorNumeroLote = concentradorNumeroLote;
	}

	/**
	* Grava no arquivo do componente o numero do lote associado (ULA).
	* @param componente Nome da chave que identifica o componente.
	* @param novoULA Numero de sequencia que acabou de ser utilizado na Aplicacao do Componente.
	* @throws ExcecaoErroCAD  Indica uma expecao do CAD.
	* @throws ExcecaoObjetoInexistente  Assinala que o objeto não existe.
	*/
	public synchronized void atualizaULA(ChaveString componente, int novoULA, boolean hoje) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CSIDebug.println("ControladorNumeroLoteSC :: atualizaULA() -> incluiInfoGenericaArquivo");
		// Only the first line is replaced. The empty strings keep the file's other lines as they
		// were.
		incluiInfoGenericaArquivo(ARQ_ULA_POR_CMP + componente.getValor() + EXTENSAO, new String[]
								  { novoULA + "", "", "" });
	}

	/**
	* Obtem o numero do lote associado ao componente, primeiro do arquivo
	* e, se nao houver, do banco de dados (valor de hoje).
	* @param componente Nome da chave que identifica o componente.
	* @param hoje Nao utilizado; sempre e considerado o valor de hoje.
	* @throws ExcecaoErroCAD  Indica uma execao do CAD.
	* @throws ExcecaoObjetoInexistente  Assinala que o objeto não existe.
	*/
	public synchronized int getULA(ChaveString componente, boolean hoje) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{

		CSIDebug.println("%%%%%%%%%%%%%%%% GET ULA: - " + componente + "!" + componente.getValor().length());

		//Conexao ao banco de dados
		CadastroNumeroLoteComponente cad = null;
		CADBancoNumeracaoLote bd = null;
		try
		{
			bd = concentradorNumeroLote.getCadastroBancoNumeracaoLote();
			cad = concentradorNumeroLote.getCadastroNumeracaoLote();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}

		//Inicia a transação
		try
		{
			bd.beginTransaction(6);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			//Não deve ocorrer

		}
		//Recuperar do arquivo

		int ula = -1;
		try
		{

			int ulaArquivo = -1;
			String ulaArquivoStr = "";

			try{

				// Any failure here, whether no file, no line or a non-number, leaves ulaArquivo at
				// -1 and falls back to the database. A stored value of -1 is also treated as
				// absent.
				ulaArquivoStr = (String)recuperaInfoGenericaArquivo(ARQ_ULA_POR_CMP + componente.getValor() + EXTENSAO).elementAt(POSICAO_ULTIMO_LOTE_GERADO);
				ulaArquivo = Integer.parseInt(ulaArquivoStr);

			}catch (Exception e){}

			// A cached value in the file wins over the database. The database is read only while
			// the file has no ULA.
			if(ulaArquivo != -1)
				ula = ulaArquivo;
			else{

				//Recuperar do banco
				NumerosLoteComponente numero = cad.busca(componente);
				ula = numero.getULAHoje();

				//Gravar no arquivo
				CSIDebug.println("ControladorNumeroLoteSC :: getULA() -> incluiInfoGenericaArquivo");
				// The ULA is cached in the component file, so later calls read it from there and
				// not from the database.
				incluiInfoGenericaArquivo(ARQ_ULA_POR_CMP + componente.getValor() + EXTENSAO, new String[]
						  { ula + "", "" });
			}

			//Confirma a transação
			bd.commitTransaction();

			return ula;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			CSIDebug.println(e);
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			CSIDebug.println(e);
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(e);
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw e;
		}
		catch (ExcecaoErroCAD e)
		{
			CSIDebug.println(e);
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw e;
		}
		catch (Throwable e)
		{
			CSIDebug.println(e);
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
	}


	/**
	* Recupera o ultimo numero de Lote Gerencial do dia.
	* @param hoje Caso essa flag seja true, indica que o valor é da data
	* de hoje, caso contrário indica que o valor de amanhã.
	* @throws ExcecaoErroCAD  Ocorre quando ha algum problema no CAD.
	*/
	public long getULG(boolean hoje) throws ExcecaoErroCAD
	{
		//Conexao ao banco de dados
		CadastroNumeroLoteComponente cad = null;
		CADBancoNumeracaoLote bd = null;
		long ulg = 0;

		CSIDebug.println("ControladorNumeracaoLote::getULG::INICIO");

		try
		{
			bd = concentradorNumeroLote.getCadastroBancoNumeracaoLote();
			cad = concentradorNumeroLote.getCadastroNumeracaoLote();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}

		//Inicia a transação
		try
		{
			bd.beginTransaction(6);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);

		}

		try
		{
			if (hoje)
			{

				//Acessa ultima ULG no arquivo
				int ultULGArquivo = -1;
				try{

					// Like the ULA, the ULG of today is taken from the file when present and from
					// the database only when absent. Only the first line is used.
					String ultULGArquivoStr = (String)recuperaInfoGenericaArquivo(ARQ_ULTIMO_ULG + EXTENSAO).elementAt(0);
					ultULGArquivo = Integer.parseInt(ultULGArquivoStr);

				}catch (Exception e){}

				//Se a última ULG existir no arquivo nao precisa recuperar do banco de dados
				if(ultULGArquivo != -1)
					ulg = ultULGArquivo ;
				else{
					ulg = cad.getULGHoje();

					// Se nao existe informacao de ultima ULG no arquivo, grava o o valor encontrado no banco de dados
					CSIDebug.println("ControladorNumeroLoteSC :: getULG() -> incluiInfoGenericaArquivo");
					incluiInfoGenericaArquivo(ARQ_ULTIMO_ULG + EXTENSAO, new String[]
						  { (int) ulg + "" });
				}


			}
			else
			{
				//Recuperar do banco
				ulg = cad.getULGAmanha();
			}

			//Finaliza a transação
			bd.commitTransaction();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoErroCAD e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw e;
		}
		catch (Throwable e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		// Reached only after a commit; every failure path above throws.
		CSIDebug.println("ControladorNumeracaoLote::getULG::ULG recuperada - " + ulg);
		CSIDebug.println("ControladorNumeracaoLote::getULG::FIM");
		return ulg;
	}


	/**
	* Incrementa o numero dos Lotes Gerenciais de hoje dentro de uma transacao.
	* @param hoje Nao utilizado; sempre e incrementado o valor de hoje.
	* @throws ExcecaoErroCAD  Ocorre quando ha algum problema no CAD.
	*/
	public synchronized void incrementaULG(boolean hoje) throws ExcecaoErroCAD
	{
		//Conexao ao banco de dados
		CadastroNumeroLoteComponente cad = null;
		CADBancoNumeracaoLote bd = null;

		try
		{
			bd = concentradorNumeroLote.getCadastroBancoNumeracaoLote();
			cad = concentradorNumeroLote.getCadastroNumeracaoLote();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}

		//Inicia a transação
		try
		{
			bd.beginTransaction(7);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			//Não deve ocorrer

		}

		try
		{
			//Recuperar do banco
			long ulg = cad.getULGHoje();

			//Incrementa
			ulg++;

			//Atualiza
			cad.setULGHoje(ulg);

			//Finaliza a transação
			bd.commitTransaction();

		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoErroCAD e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw e;
		}
		catch (Throwable e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
	}

	/**
	 * Grava o lote liberado como primeira parte do arquivo ultimoLoteSP + banco,
	 * mantendo a segunda parte ja existente no arquivo.
	 */
	public synchronized void loteLiberado(Data data, String banco, int ulg) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
			// The data argument is not used. The "@" second value in the file is kept.
			incluiUltLoteArquivo(ARQ_ULTIMO_LOTE + banco + EXTENSAO, ulg);
	}

	public static void main(String[] args)
	{
		CSIDebug.println("Inicio");

		// With args[0] as file name and null values, this writes the defaults "0" and "FECHADO".
		incluiInfoGenericaArquivo(args[0], null);

		CSIDebug.println("Final");
	}

	public void setULG(long ulg, boolean hoje) throws ExcecaoErroCAD
	{
		CSIDebug.println("ControladorNumeroLoteSC :: setULG() -> incluiInfoGenericaArquivo");
		// Writes only to the file, not the database. The hoje argument is not used.
		incluiInfoGenericaArquivo(ARQ_ULTIMO_ULG + EXTENSAO, new String[]
								  { (int) ulg + "" });
	}

	/**
	* Zera o numero dos Lotes Gerenciais de hoje dentro de uma transacao.
	* @param hoje Nao utilizado; sempre e zerado o valor de hoje.
	* @throws ExcecaoErroCAD  Ocorre quando há algum problema no CAD.
	*/
	public synchronized void zeraULG(boolean hoje) throws ExcecaoErroCAD
	{
		//Conexao ao banco de dados
		CadastroNumeroLoteComponente cad = null;
		CADBancoNumeracaoLote bd = null;
		try
		{
			bd = concentradorNumeroLote.getCadastroBancoNumeracaoLote();
			cad = concentradorNumeroLote.getCadastroNumeracaoLote();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}

		//Inicia a transação
		try
		{
			bd.beginTransaction(7);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			//Não deve ocorrer

		}

		try
		{

			//Zera a ULG de hoje
			cad.setULGHoje(0);

			//Zera arquivo de ULGs
			incluiUltLoteArquivo(ARQ_ULTIMO_ULG, 0);

			//Finaliza a transação
			bd.commitTransaction();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoErroCAD e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw e;
		}
		catch (Throwable e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
	}

	/**
	 * Zera os valores de ULG de hoje e de amanha.
	 */
	public synchronized void zeraULG() throws ExcecaoErroCAD
	{
		//Conexao ao banco de dados
		CadastroNumeroLoteComponente cad = null;
		CADBancoNumeracaoLote bd = null;
		try
		{
			bd = concentradorNumeroLote.getCadastroBancoNumeracaoLote();
			cad = concentradorNumeroLote.getCadastroNumeracaoLote();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}

		//Inicia a transação
		try
		{
			// Start-of-transaction errors are caught by the shared handlers below, which attempt a
			// rollback even when no transaction began.
			bd.beginTransaction(7);
			//Zera as ULGs
			cad.setULGHoje(0);
			cad.setULGAmanha(0);

			//Zera arquivo de ULGs
			incluiUltLoteArquivo(ARQ_ULTIMO_ULG, 0);

			//Finaliza a transação
			bd.commitTransaction();
			return;
		}
		catch (ExcecaoCADFatal e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoErroCAD e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw e;
		}
		catch (Throwable e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e1)
			{}
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
	}

	public synchronized String getBanco(int ulg) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CadastroMapeamentoLoteBanco cad = null;
		CADBancoNumeracaoLote bd = null;
		String resposta = "";

		//Recuperar dos arquivos os ultimos lotes de comercial e parametrizacao
		int[]ulgRecuperadaCom = recuperaUltLoteArquivo("ultimoLoteSP" + "Comercial" + EXTENSAO);
		// A bank matches only when the given ulg equals the first value of its file. Comercial is
		// checked first, so if both files hold the same lot, Comercial wins. No match gives "".
		if (ulgRecuperadaCom != null && ulgRecuperadaCom[0] == ulg)
		{
			return "Comercial";
		}

		int[]ulgRecupeardaPar = recuperaUltLoteArquivo("ultimoLoteSP" + "Parametrizacao" + EXTENSAO);
		if (ulgRecupeardaPar != null && ulgRecupeardaPar[0] == ulg)
		{
			return "Parametrizacao";
		}

		return resposta;
	}

	/***
	 * Metodo utilizado para obter o lote gerado com relação ao último lote gerado na base.
	 * @throws ExcecaoErroCAD
	 */
	synchronized int getUltimoLoteGeradoParaBase(String banco) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		//Conexao ao banco
		CadastroMapeamentoLoteBanco cad = null;
		CADBancoNumeracaoLote bd = null;
		int ultimoLote = 0;
		int ultimoLoteBanco = 0;
		//Recuperar do arquivo a informacao se for ultimo lote do banco

		int[] ultLoteArquivo = recuperaUltLoteArquivo(ARQ_ULTIMO_LOTE + banco + EXTENSAO);

		// The second file value is the cache. -1 (or an unreadable file) forces a database scan
		// that rewrites both values.
		if (ultLoteArquivo != null && ultLoteArquivo[POSICAO_ULTIMO_LOTE_GERADO_BASE] != -1)
			ultimoLote = ultLoteArquivo[POSICAO_ULTIMO_LOTE_GERADO_BASE];

		else
		{
			try
			{
				bd = concentradorNumeroLote.getCadastroBancoNumeracaoLote();
				cad = concentradorNumeroLote.getCadastroMapeamentoLoteBanco();
			}
			catch (ExcecaoCADFatal e)
			{
				throw new ExcecaoErroCAD(e);
			}

			//Inicia a transação
			try
			{
				bd.beginTransaction(6);
			}
			catch (ExcecaoCADFatal e)
			{
				throw new ExcecaoErroCAD(e);
			}
			catch (ExcecaoCADTransacaoEmAndamento e)
			{
				throw new ExcecaoErroCAD(e);
			}
			catch (ExcecaoCADOpcaoInvalida e)
			{
				//Não deve ocorrer
			}

			Collection listaMapeamento;
			try
			{
				//Recupera do banco
				listaMapeamento = cad.busca();
				bd.commitTransaction();
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try
				{
					bd.rollbackTransaction();
				}
				catch (Exception e1)
				{}
				throw new ExcecaoErroCAD(e);
			}
			catch (ExcecaoCADFatal e)
			{
				try
				{
					bd.rollbackTransaction();
				}
				catch (Exception e1)
				{}
				throw new ExcecaoErroCAD(e);
			}
			catch (ExcecaoObjetoInexistente e)
			{
				try
				{
					bd.rollbackTransaction();
				}
				catch (Exception e1)
				{}
				throw e;
			}
			catch (ExcecaoErroCAD e)
			{
				try
				{
					bd.rollbackTransaction();
				}
				catch (Exception e1)
				{}
				throw e;
			}
			catch (Throwable e)
			{
				try
				{
					bd.rollbackTransaction();
				}
				catch (Exception e1)
				{}
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}

			for (Iterator i = listaMapeamento.iterator(); i.hasNext();)
			{
				MapeamentoLoteBanco mapeamento = (MapeamentoLoteBanco) i.next();
				// The tipoArquivo == 0 test here makes the else branch below unreachable, so
				// ultimoLoteBanco always equals ultimoLote.
				if (mapeamento.getBanco().equals(banco) && mapeamento.getNumeroLote() > ultimoLote && mapeamento.getTipoArquivo() == 0)
				{
					if (mapeamento.getTipoArquivo() == 0)
					{
						ultimoLote = mapeamento.getNumeroLote();
						ultimoLoteBanco = mapeamento.getNumeroLote();
					}
					else
					{
						ultimoLoteBanco = mapeamento.getNumeroLote();
					}
				}
			}
			//Grava o ultimo lote encontrado no arquivo
			incluiUltLoteArquivo(ARQ_ULTIMO_LOTE + banco + EXTENSAO, ultimoLoteBanco, ultimoLote);
		}
		//Devolve o valor
		CSIDebug.println("ControladorNUmeroLoteSC::getUltimoLoteGeradoParaBase - " + ultimoLote);
		CSIDebug.println("ControladorNumeracaoLote::getUltimoLoteGeradoParaBase::FIM");
		return ultimoLote;
	}

	/***
	 * Atualiza o arquivo do ultimo lote (Comercial ou Parametrizacao) quando o lote
	 * informado for o ultimo gerado para esse banco e o tipo de arquivo for 0.
	 * @throws ExcecaoErroCAD
	 */
	public synchronized void atualizaLoteBanco(int ulg, int tipoArquivo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CSIDebug.println("###################################################################");
		CSIDebug.println("###################################################################");
		CSIDebug.println("###################################################################");
		CSIDebug.println(ulg);
		CSIDebug.println("###################################################################");
		CSIDebug.println("###################################################################");
		int[] ulgRecuperadaCom = recuperaUltLoteArquivo("ultimoLoteSP" + "Comercial" + EXTENSAO);
		int[]ulgRecupeardaPar = recuperaUltLoteArquivo("ultimoLoteSP" + "Parametrizacao" + EXTENSAO);

		// Both values become ulg, marking this lot as the last one sent to the base. Nothing is
		// written when tipoArquivo isn't 0 or no file matches.
		if (ulgRecuperadaCom != null && ulg == ulgRecuperadaCom[0]  && tipoArquivo == 0)
		{
			// Atualiza ULG deste lote
			incluiUltLoteArquivo("ultimoLoteSP" + "Comercial" + EXTENSAO, ulg, ulg);
		}
		else if (ulgRecupeardaPar != null && ulg == ulgRecupeardaPar[0] && tipoArquivo == 0)
		{
			// Atualiza ULG deste lote
			incluiUltLoteArquivo("ultimoLoteSP" + "Parametrizacao" + EXTENSAO, ulg, ulg);
		}
	}


	/***
	 * Metodo utilizado para obter o ultimo lote gerado para o banco.
	 * @throws ExcecaoErroCAD
	 */
	synchronized int getUltimoLoteGerado(String banco) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		//Conexao ao banco
		CadastroMapeamentoLoteBanco cad = null;
		CADBancoNumeracaoLote bd = null;
		Collection listaMapeamento = null;
		int ultimoLote = 0;

		CSIDebug.println("ControladorNumeracaoLote::getUltimoLoteGerado::INICIO");

		//Recuperar do arquivo a informacao se for ultimo lote do banco
		int[] ultLoteArquivo = recuperaUltLoteArquivo(ARQ_ULTIMO_LOTE + banco + EXTENSAO);

		// The first file value is the cached last lot. Only -1 or no file sends it to the
		// database.
		if (ultLoteArquivo != null && ultLoteArquivo[POSICAO_ULTIMO_LOTE_GERADO] != -1)
			ultimoLote = ultLoteArquivo[POSICAO_ULTIMO_LOTE_GERADO];

		else
		{
			//Abrir conexao ao banco
			try
			{
				bd = concentradorNumeroLote.getCadastroBancoNumeracaoLote();
				cad = concentradorNumeroLote.getCadastroMapeamentoLoteBanco();
			}
			catch (ExcecaoCADFatal e)
			{
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(e);
			}

			//Inicia a transação
			try
			{
				bd.beginTransaction(6);
			}
			catch (ExcecaoCADFatal e)
			{
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(e);
			}
			catch (ExcecaoCADTransacaoEmAndamento e)
			{
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(e);
			}
			catch (ExcecaoCADOpcaoInvalida e)
			{
				CSIDebug.println(e);
				//Não deve ocorrer
			}

			try
			{
				//Recupera do banco
				listaMapeamento = cad.busca();
				bd.commitTransaction();
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				CSIDebug.println(e);
				try
				{
					bd.rollbackTransaction();
				}
				catch (Exception e1)
				{}
				throw new ExcecaoErroCAD(e);
			}
			catch (ExcecaoCADFatal e)
			{
				CSIDebug.println(e);
				try
				{
					bd.rollbackTransaction();
				}
				catch (Exception e1)
				{}
				throw new ExcecaoErroCAD(e);
			}
			catch (ExcecaoObjetoInexistente e)
			{
				CSIDebug.println(e);
				try
				{
					bd.rollbackTransaction();
				}
				catch (Exception e1)
				{}
				throw e;
			}
			catch (ExcecaoErroCAD e)
			{
				CSIDebug.println(e);
				try
				{
					bd.rollbackTransaction();
				}
				catch (Exception e1)
				{}
				throw e;
			}
			catch (Throwable e)
			{
				CSIDebug.println(e);
				try
				{
					bd.rollbackTransaction();
				}
				catch (Exception e1)
				{}
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}

			//Encontra o ultimo lote do banco
			Iterator i = listaMapeamento.iterator();
			CSIDebug.println("ControladorNumeracaoLote::getUltimoLoteGerado::Iteartor " + listaMapeamento.size());
			while (i.hasNext())
			{
				MapeamentoLoteBanco mapeamento = (MapeamentoLoteBanco) i.next();
				// It keeps the largest lot number of this bank of any file type. With none, it
				// stays 0.
				if (mapeamento.getBanco().equals(banco) && mapeamento.getNumeroLote() > ultimoLote)
				{
					ultimoLote = mapeamento.getNumeroLote();
				}
			}
			//Grava o ultimo lote no arquivo        
			incluiUltLoteArquivo(ARQ_ULTIMO_LOTE + banco + EXTENSAO, ultimoLote);
		}

		//Devolve o valor
		CSIDebug.println("ControladorNUmeroLoteSC::getUltimoLoteGerado - " + ultimoLote);
		CSIDebug.println("ControladorNumeracaoLote::getUltimoLoteGerado::FIM");

		return ultimoLote;
	}

	/**
	 * Grava um conjunto de Strings, uma por linha, no arquivo de nome passado como parâmetro,
	 * mantendo a linha existente onde o novo valor for nulo ou vazio
	 * @param arquivo nome do arquivo a ser preenchido
	 * @param ultimoLote valores a serem incluídos, cada um em sua posição
	 */

	public static synchronized void incluiInfoGenericaArquivo(String arquivo, String[] ultimoLote)
	{

		FileWriter fw = null;
		File file = null;
		Vector consulta = new Vector();

		try
		{
			file = new File("." + File.separator + DIRETORIO_PADRAO + File.separator);
			if (!file.exists())
			{
				file.mkdirs();
			}

			System.out.println(file.getAbsolutePath());
			System.out.println(file.getPath());
			System.out.println(file.getParent());

			consulta = recuperaInfoGenericaArquivo(arquivo);

			// With no values given, the defaults {"0", "FECHADO"} are written over the first two
			// lines.
			if (ultimoLote == null)
			{
				CSIDebug.println("ControladorNUmeroLoteSC :: incluiInfoGenericaArquivo() -> ultimoLote :: null");
				ultimoLote = new String[]
							 { "0", "FECHADO" };
			}

			if (consulta == null)
			{
				consulta = new Vector();
			}

			int tamUltimoLote = ultimoLote.length;
			int tamConsulta = consulta.size();

			// The merged array is as long as the longer of the two inputs, so existing lines
			// beyond the new values are kept. Example: file lines {"12","ABERTO","3"} with new
			// {"15","",""} gives {"15","ABERTO","3"}.
			String[] resFinal = new String[tamUltimoLote >= tamConsulta ? tamUltimoLote : tamConsulta];
			String[] resUltimoLote = new String[resFinal.length];

			// copyInto needs resFinal to be at least consulta.size(), which the length chosen
			// above guarantees.
			consulta.copyInto(resFinal);
			System.arraycopy(ultimoLote, 0, resUltimoLote, 0, ultimoLote.length);

			for (int x = 0; x < resFinal.length; x++)
			{

				// A null or empty new value keeps the line already in the file, so callers pass ""
				// to leave a position unchanged. A position can therefore never be cleared to
				// empty through this method.
				if (resUltimoLote[x] != null && !resUltimoLote[x].equals("") )
				{
					resFinal[x] = resUltimoLote[x];
				}

			}

			fw = new FileWriter("." + File.separator + DIRETORIO_PADRAO + File.separator + arquivo, false);

			for (int x = 0; x < resFinal.length; x++)
			{
				// A position that has neither a file line nor a new value stays null and is
				// written as the text "null".
				fw.write(resFinal[x] + "\n");
			}

			fw.close();

			CSIDebug.println("ControladorNUmeroLoteSC::incluiInfoGenericaArquivo - " + arquivo + " Lote - " + ultimoLote.length);
			CSIDebug.println("#################################################################");

		}
		catch (IOException ioe)
		{
			CSIDebug.println("ControladorNumeroLoteSC::incluiInfoGenericaArquivo;;Arquivo - " + arquivo + " nao encontrado!");
			CSIDebug.println("ControladorNumeroLoteSC::incluiInfoGenericaArquivo;;Vou criar arquivo - " + arquivo + "!");
		}

	}

	/**
	 * Grava no arquivo o ultimo lote e, separado por "@", o segundo valor já existente
	 * no arquivo (ou -1 se o arquivo não puder ser lido)
	 * @param arquivo nome do arquivo a ser preenchido
	 * @param ultimoLote ultimo lote recuperado para gravar
	 */

	private synchronized void incluiUltLoteArquivo(String arquivo, int ultimoLote)
	{
		FileWriter fw = null;
		File file = null;

		try
		{
			// The file is read before the FileWriter opens it with append false. Opening it first
			// would truncate the file and lose the second value.
			int[] ultLoteTpArquivo = recuperaUltLoteArquivo(arquivo);

			file = new File("." + File.separator + DIRETORIO_PADRAO + File.separator);

			if (!file.exists())
			{
				file.mkdirs();
			}

			fw = new FileWriter("." + File.separator + DIRETORIO_PADRAO + File.separator + arquivo, false);

			// The second "@" value is carried over from the current file, so writing the first
			// value keeps the base lot. If the file can't be read, -1 is written so the next
			// getUltimoLoteGeradoParaBase goes to the database.
			if (ultLoteTpArquivo != null)
			{
				fw.write(ultimoLote + "@" + ultLoteTpArquivo[POSICAO_ULTIMO_LOTE_GERADO_BASE]);
			}
			else
			{
				fw.write(ultimoLote + "@" + "-1");
			}
			fw.close();

			CSIDebug.println("ControladorNUmeroLoteSC::incluiUltLoteArquivo - " + arquivo + " Lote - " + ultimoLote);
			CSIDebug.println("#################################################################");
		}
		catch (IOException ioe)
		{
			CSIDebug.println(ioe);
		}
		finally
		{
			file = null;
			fecharFileWrite(fw);
		}
	}


	/**
	 * Grava no arquivo os dois valores separados por "@"
	 * @param arquivo nome do arquivo a ser preenchido
	 * @param ultimoLote primeiro valor a ser gravado
	 * @param ultLoteTpArquivo segundo valor a ser gravado
	 */

	private synchronized void incluiUltLoteArquivo(String arquivo, int ultimoLote, int ultLoteTpArquivo)
	{

		FileWriter fw = null;
		File file = null;

		try
		{
			file = new File("." + File.separator + DIRETORIO_PADRAO + File.separator);
			if (!file.exists())
			{
				file.mkdirs();
			}
			fw = new FileWriter("." + File.separator + DIRETORIO_PADRAO + File.separator + arquivo, false);

			// Both values are written as given, replacing the whole line. Example: (20, 18) writes
			// "20@18".
			fw.write(ultimoLote + "@" + ultLoteTpArquivo);
			fw.close();

			CSIDebug.println("ControladorNUmeroLoteSC::incluiUltLoteArquivo - " + arquivo + " Lote - " + ultimoLote);
			CSIDebug.println("#################################################################");


		}
		catch (IOException ioe)
		{
			CSIDebug.println(ioe);
		}
		finally
		{
			file = null;
			fecharFileWrite(fw);

		}

	}

	/**
	 * Recupera as linhas do arquivo cujo nome é passado como parâmetro;
	 * devolve null se o arquivo não puder ser lido
	 * @param arquivo -> nome do arquivo a ser lido
	 */

	public static Vector recuperaInfoGenericaArquivo(String arquivo)
	{

		Vector resposta = new Vector();
		File file = null;
		BufferedReader br = null;


		try
		{

			file = new File("." + File.separator + DIRETORIO_PADRAO + File.separator);
			if (!file.exists())
			{
				file.mkdirs();
			}

			br = new BufferedReader(new FileReader(new File("." + File.separator + DIRETORIO_PADRAO + File.separator + arquivo)));

			String linhaLida;
			while ((linhaLida = br.readLine()) != null)
			{
				resposta.add(linhaLida);
			}

			CSIDebug.println("ControladorNUmeroLoteSC::recuperaTipoArquivoBanco - " + resposta);
			return resposta;

		}
		catch (IOException ioe)
		{
			CSIDebug.println("ControladorNUmeroLoteSC::recuperaTipoArquivoBanco - Arquivo " + arquivo + " nao encontrado...");
			return null;
		}
		finally
		{
			file = null;
			fecharBufferedReader(br);
		}
	}

	/**
	 * Recupera o lote atual e o último lote atualizado para base de dados
	 * @param arquivo -> nome do arquivo a ser lido
	 */

	private static int[] recuperaUltLoteArquivo(String arquivo)
	{
		File file = null;
		BufferedReader br = null;

		try
		{
			// Only two positions are read from the first line. A third "@"-separated token makes
			// indice reach 2 and throws ArrayIndexOutOfBoundsException, which the IOException
			// catch does not handle.
			int[] resposta = new int[2];
			int indice = 0;

			file = new File("." + File.separator + DIRETORIO_PADRAO + File.separator);
			if (!file.exists())
			{
				file.mkdirs();
			}

			br = new BufferedReader(new FileReader(new File("." + File.separator + DIRETORIO_PADRAO + File.separator + arquivo)));

			String linhaLida = br.readLine();

			// On an empty file readLine returns null and the StringTokenizer constructor throws
			// NullPointerException, which is not caught here.
			StringTokenizer st = new StringTokenizer(linhaLida, "@");
			while (st.hasMoreTokens())
			{
				try
				{
					resposta[indice] = Integer.parseInt(st.nextToken());
					CSIDebug.println("ControladorNUmeroLoteSC::recuperaUltLoteArquivo - elemento: " + resposta[indice]);
					indice++;
				}
				catch (NumberFormatException nfe)
				{
					// A token that is not a number is stored as -1, the same marker callers treat
					// as "no value in the file". A missing second token is left as 0, not -1.
					resposta[indice] = -1;
					indice++;
				}
			}

			CSIDebug.println("ControladorNUmeroLoteSC::recuperaUltLoteArquivo - FIM");

			return resposta;
		}
		catch (IOException ioe)
		{
			CSIDebug.println(ioe);
			return null;
		}
		finally
		{
			file = null;
			fecharBufferedReader(br);

		}
	}

	/**
	 * Fecha o arquivo BufferedReader
	 * @param bf -> Objeto do tipo BufferedReader
	 */
	private static void fecharBufferedReader(BufferedReader bf)
	{
		if (bf != null)
		{
			try
			{
				bf.close();
				// Setting the parameter to null only changes the local copy, not the caller's
				// variable.
				bf = null;
			}
			catch (IOException erro)
			{
				bf = null;

			}
		}
	}

	/**
	 * Fecha o arquivo FileWrite
	 * @param fw -> Objeto do tipo fw
	 */

	private static void fecharFileWrite(FileWriter fw)
	{

		if (fw != null)
		{
			try
			{
				fw.close();
				fw = null;
			}
			catch (IOException erro)
			{
				fw = null;
			}
		}
	}

	/**
     * Metodo utilizado para montar a data e hora .
     * @param dataString Data recebida no formato YYYYMMDDHHmmss
     * @return objeto do tipo Data
     */

	public static Data formataData(String dataString)
	{
		Hora hora;
		Data data;
		try
		{
			// The expected format is YYYYMMDDHHmmss. Example: "20240105143000" gives day 5, month
			// 1, year 2024 and time 14:30:00. Seconds take the rest of the string from index 12.
			data = new Data(Integer.parseInt(dataString.substring(6, 8)), Integer.parseInt(dataString.substring(4, 6)), Integer.parseInt(dataString.substring(0, 4)));
			hora = new Hora(Integer.parseInt(dataString.substring(8, 10)), Integer.parseInt(dataString.substring(10, 12)), Integer.parseInt(dataString.substring(12)));
			data.setHora(hora);
			return data;
		}
		catch (Exception e)
		{
			return null;
		}

	}

}
