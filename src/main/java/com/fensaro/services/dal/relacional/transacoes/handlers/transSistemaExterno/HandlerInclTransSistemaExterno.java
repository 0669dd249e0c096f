/*
 * Writes an external-system transaction to a file and then inserts it as a database row.
 * executeObject2DB first calls gravarArquivoTransacao, which reads the transaction type from the
 * message header and picks a directory with buscarDiretorioTransacoes. It builds a unique file
 * name with montarNomeArquivoTransacao and calcularSequencial, writes the raw message there and
 * starts a contingency sending service. It then fills the INSERT_TRANS_SISTEMA_EXTERNO template:
 * the key from parameter 1, the original transaction key at 5 and the message at 6. One handler
 * instance is created lazily and shared.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSistemaExterno;

import com.fensaro.components.sc.integracao.entrada.contingencia.CabecalhoAutorizador;
import com.fensaro.components.sc.integracao.entrada.contingencia.ServicoEnvioTransacaoContingencia2;
import com.fensaro.components.sc.integracao.entrada.contingencia.ServicoEnvioTransacaoContingencia3;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.Utilitarios;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Calendar;

/**
 * Essa classe executa uma operação de inserção de um objeto relacional no nosso banco de dados <BR>
 */
public class HandlerInclTransSistemaExterno extends HandlerObject2Db
{
	// ***********************************************************************************

	private static HandlerObject2Db handlerInstance;
    /**
     * Value of header field 7 that marks a sale; sales get their own directory and sending
     * service.
     */
    public  static final String SERVICO_TRANSACAO_VENDA = "053";
    /**
     * Parameter name looked up in ParametrosGerais for the base path of sale files.
     */
    private static final String DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO_VENDA = "DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO_VENDA";
    /**
     * Parameter name for the base path of all other types; a per-store subdirectory is appended to
     * it.
     */
    private static final String DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO       = "DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO";
	/**
	 * Minimum digits for month, day, hour, minute and second, so 3 becomes "03".
	 */
	private static final int    NUM_DIGITOS_CAMPOS_HORA                         = 2;
	/**
	 * Placeholders $1 to $9 take store, component, NSU, year, month, day, hour, minute and second
	 * in that order; a sequence number is appended after the final underscore.
	 */
	private static final String TEMPLATE_NOME_ARQUIVO                           = "transSisExt_$1_$2_$3_$4-$5-$6_$7-$8-$9_";
	/**
	 * Minimum digits of that sequence number, so 7 becomes "007".
	 */
	private static final int    NUM_DIGITOS_SEQUENCIAL                          = 3;
  
	// ***********************************************************************************

	private HandlerInclTransSistemaExterno()
	{

	}

	// ***********************************************************************************

	/**
	 * Inclui a transacao para o sistema externo no banco de dados no HandlerObject2Db
	 * 
	 * @param transacaoPersistente Objeto do qual será persistido
	 * @param conexaoBanco Conexão com o banco de dados no DAL
	 * @throws ExcecaoErroCAD Erro de acesso a dados
	 * @throws ExcecaoDadoInvalido Dado Inválido 
	 * @throws ExcecaoObjetoInexistente Objeto Inexistente
	 */
    @Override
	public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		// Any other kind of object is ignored, with no error and no row written.
		if (transacaoPersistente instanceof TransacaoParaSistemaExterno)
		{
			PreparedStatement pstmt = null;
			String templateCorrente = "";

			try
			{
				// Grava a transacao em arquivo antes de persisti-la no banco
				TransacaoParaSistemaExterno transacao = (TransacaoParaSistemaExterno)transacaoPersistente;
	    	    
				// The file is written before the statement is prepared. Write and service-start
				// failures are only logged inside the call, so the insert still runs.
				gravarArquivoTransacao(transacao);

				// The template text is kept in templateCorrente so that a failure can report which
				// SQL was used.
				pstmt =
					conexaoBanco.prepareStatement(
						templateCorrente =
							GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_SISTEMA_EXTERNO"));

				// SETA A CHAVE
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao) transacao.getChave(), 1);

	    	    // SETA TRANSACAO ORIGINAL
	    	    if (transacao.getChaveTransacaoOriginal() != null && transacao.getChaveTransacaoOriginal() instanceof ChaveTransacao)
					pstmt.setString(5, ((ChaveTransacao)transacao.getChaveTransacaoOriginal()).toString());
				else
					pstmt.setString(5, null);
					
				// SETA A TRANSACAO DO SISTEMA EXTERNO
				if (transacao.getTransacaoSistemaExterno() != null)
					pstmt.setString(6, transacao.getTransacaoSistemaExterno().substring(2));  // descarta os dois primeiros caracteres
				else
					pstmt.setString(6, null);

				// The insert runs on the caller's connection; commit is left to the caller.
				pstmt.executeUpdate();
			}
			catch (SQLException sqle)
			{
				// The error is logged here, then wrapped with the template text so callers see the
				// SQL that failed.
				CSIDebug.println(sqle);
				throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
			}
			finally
			{
				// The statement is closed on success and on failure; the connection stays open for
				// the caller.
				if (pstmt != null)
					closeStatement(pstmt);
			}
		}
	}

	// ***********************************************************************************

	public static HandlerObject2Db getMyInstance()
	{
		// Lazy creation on first request; later calls return the same handler.
		if (handlerInstance == null)
		{
			handlerInstance = new HandlerInclTransSistemaExterno();
		}
		return handlerInstance;
	}

	// ***********************************************************************************

	/**
	 * Inclui a transacao para o sistema externo no banco de dados no HandlerObject2Db
	 * 
	 * @param args
	 */
	public static void main(String[] args)
	{
		// Manual run against an Oracle instance, inserting a sample transaction.
		java.sql.Connection connection = null;
		try
		{
			//Load the driver
			Class.forName("oracle.jdbc.driver.OracleDriver");

			//Create the connection. This is just a JDBC thing
			String url = "jdbc:oracle:thin:@203.0.113.10:1521:CSI02";
			String username = "usuario_teste";
			String password = "<SENHA>";

			connection = java.sql.DriverManager.getConnection(url, username, password);
			
			Data data = new Data(12, 12, 2002);

			Chave chave = new ChaveTransacao(data, "PDV1", 1, "LJ1");

			CSIBigDecimal fundoTroco = new CSIBigDecimal("10");

			TransEntradaOperador transacao =
				new TransEntradaOperador(1, "PDV1", data, chave, fundoTroco, "LJ2");
			transacao.setUsuarioAutorizacao(chave);
				
			
			// executeObject2DB only acts if this object is a TransacaoParaSistemaExterno.
			getMyInstance().executeObject2DB(transacao, connection);
		}
		catch (ClassNotFoundException e)
		{
			System.err.println("Could not load database driver!");
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (e instanceof ExcecaoErroCAD)
			{
				ExcecaoErroCAD e1 = (ExcecaoErroCAD)e;
				// Goes two wrapping levels down to print the underlying cause.
				e1.getExcecaoOriginal().getExcecaoOriginal().printStackTrace();
			}
		}
		finally
		{
			try
			{
				if (connection != null)
					connection.close();
			}
			catch (java.sql.SQLException e)  //nao tem nada que possa ser feito aqui
			{
			}
		}
	}
	
	// ***********************************************************************************

	private int calcularSequencial(String nomeDiretorio, String prefixoNome)
	{
		// Starts at 1 and adds one for each existing file whose name starts with the prefix. With
		// files "..._001" and "..._002" already present, the result is 3.
		int sequencial = 1;
		
		File     diretorio = new File(nomeDiretorio);
		// The directory must exist; gravarArquivoTransacao calls Utilitarios.criarDiretorio before
		// this runs.
		File[]   arquivos  = diretorio.listFiles();
		File     arquivo;
		String   nomeArquivo;
		
		for (int indiceArquivo = 0; indiceArquivo < arquivos.length; indiceArquivo++)
		{
			arquivo     = arquivos[indiceArquivo];
			nomeArquivo = arquivo.getName();
			
			if (nomeArquivo.startsWith(prefixoNome))
			{
				sequencial++;
			}			
		}
		
		return sequencial;
	}

	private String buscarDiretorioTransacoes(String tipoTransacao, String loja)
	{
		// Stays null if the parameter is not found; callers then skip writing the file.
		String nomeDiretorio = null;
		
		try
		{
			// Transacoes de venda tem diretorio proprio; as demais vao para o diretorio da loja.
			if (tipoTransacao.equals(SERVICO_TRANSACAO_VENDA))
			{
				nomeDiretorio = ParametrosGerais.getDescricao(DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO_VENDA);
			}
			else
			{
				// For a non-sale type, the result is the base directory plus separator plus store.
				// With an empty store it ends in a bare separator.
				nomeDiretorio = new StringBuffer().
									append(ParametrosGerais.getDescricao(DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO)).
									append(File.separator).
									append(loja).
									toString();
			}
		}
		catch (ExcecaoObjetoInexistente e)
		{
			// A missing parameter is only logged, and null is returned instead of an exception.
			CSIDebug.println(e);
			e.printStackTrace();
		}
		
		return nomeDiretorio;
	}

	private String montarNomeArquivoTransacao(String tipoTransacao, String nsu, String loja, String componente)
	{
		Calendar     calendar       = null;
		NumberFormat formatter      = null;
		int          anoInt;
		int          mesInt;
		int          diaInt;
		String       anoString;
		String       mesString;
		String       diaString;
		int          horaInt;
		int          minutoInt;
		int          segundoInt;
		String       horaString;
		String       minutoString;
		String       segundoString;
		String       nomeSemSequencial;
		String       sequencialString;
		String       diretorio;
		String       nomeComSequencial;
		String       nomeComCaminho;
		int          sequencial;
		String[]     parametrosTemplate;
		
		calendar = Calendar.getInstance();
		formatter = NumberFormat.getInstance();
		// Grouping is off, so the year is written as plain digits with no thousands separator.
		formatter.setGroupingUsed(false);
		
		anoInt       = calendar.get(Calendar.YEAR);
		// Calendar months start at zero, hence the +1.
		mesInt       = calendar.get(Calendar.MONTH) + 1;
		diaInt       = calendar.get(Calendar.DAY_OF_MONTH);
		
		// The year is formatted before the minimum digit count is set, so it keeps its natural
		// length.
		anoString    = formatter.format(anoInt);
		formatter.setMinimumIntegerDigits(NUM_DIGITOS_CAMPOS_HORA);
		mesString    = formatter.format(mesInt);
		diaString    = formatter.format(diaInt);
		
		horaInt      = calendar.get(Calendar.HOUR_OF_DAY);
		minutoInt    = calendar.get(Calendar.MINUTE);
		segundoInt   = calendar.get(Calendar.SECOND);
		horaString   = formatter.format(horaInt);
		minutoString = formatter.format(minutoInt);
		segundoString= formatter.format(segundoInt);
		
		parametrosTemplate = 
			new String[]{loja,         componente,    nsu,
						 anoString,    mesString,     diaString,
						 horaString,   minutoString,  segundoString};
							
		// Name without directory or sequence number. It is also the prefix that calcularSequencial
		// counts.
		nomeSemSequencial = Utilitarios.produzirString(TEMPLATE_NOME_ARQUIVO, parametrosTemplate);
		diretorio         = buscarDiretorioTransacoes(tipoTransacao, loja);
		nomeComCaminho    = null;
		
		// With no directory, the method returns null and no file is written.
		if (diretorio != null)
		{
			sequencial        = calcularSequencial(diretorio, nomeSemSequencial);
			// The same formatter is reused. Raising the minimum to three digits here affects only
			// the sequence number, because the time fields are already formatted.
			formatter.setMinimumIntegerDigits(NUM_DIGITOS_SEQUENCIAL);
			sequencialString  = formatter.format(sequencial);
			nomeComSequencial = new StringBuffer().
										append(nomeSemSequencial).
										append(sequencialString).
										toString();
			nomeComCaminho    = new StringBuffer().
										append(diretorio).
										append(File.separator).
										append(nomeComSequencial).
										toString();
		}
		
		return nomeComCaminho;
	}
	
	private void gravarArquivoTransacao(TransacaoParaSistemaExterno transacao)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		// The raw message is written to the file unchanged. Only the database column drops its
		// first two characters.
		String               mensagem           = ((TransacaoParaSistemaExterno)transacao).getTransacaoSistemaExterno();
		CabecalhoAutorizador cabecalhoautorizador = new CabecalhoAutorizador();
		String               tipoTransacao      = "";
		String               loja;
		String               nomeDiretorio;
		String               nsu;
		String               componente;
		String               nomeArquivo;
		FileWriter           writer;

		try
		{
			cabecalhoautorizador.preencherCampos(mensagem.getBytes());
			// Header field 7 gives the transaction type. If parsing fails, the type stays "" and
			// is treated as a non-sale.
			tipoTransacao = new String(cabecalhoautorizador.getValorCampo(7));
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
		}
		
		// Store code padded with zeros to four characters, NSU to six and PDV to three, to give
		// fixed-width parts of the file name.
		loja               = StringUtil.completeStringZERO(transacao.getCodigoLoja().trim(), 4);
		// Called with an empty store, so for a non-sale type the store is appended on the next
		// lines before the directory is created.
		nomeDiretorio      = buscarDiretorioTransacoes(tipoTransacao, "");
		nsu                = StringUtil.completeStringZERO(Integer.toString(transacao.getNumero()), 6);
		componente         = StringUtil.completeStringZERO(transacao.getNumeroPDV(), 3);

		if (!tipoTransacao.equals(SERVICO_TRANSACAO_VENDA))
		{
			nomeDiretorio = new StringBuffer().append(nomeDiretorio).append(File.separator).append(loja).toString();
		}

		// The directory is created before the name is built, because calcularSequencial lists its
		// contents.
		Utilitarios.criarDiretorio(nomeDiretorio);

		nomeArquivo = montarNomeArquivoTransacao(tipoTransacao, nsu, loja, componente);
		
		if (nomeArquivo != null)
		{
			try
			{
				// A new file is created on each call. The sequence number keeps two writes within
				// the same second from sharing a name.
				writer = new FileWriter(nomeArquivo);
				
				
				writer.write(mensagem);
				writer.close();

				System.out.println(new StringBuffer().append("TipoMenssage :: ").append(cabecalhoautorizador.getValorCampo(7)).toString());
				System.out.println("Menssage :: " +  mensagem.substring(2));

				if (tipoTransacao.equals(SERVICO_TRANSACAO_VENDA))
				{
					// Sales start the sending service without a store. Other types start the
					// per-store service for the padded store code.
					ServicoEnvioTransacaoContingencia3.iniciarServico();
				}
				else
				{
					ServicoEnvioTransacaoContingencia2.iniciarServico(loja);
				}
				

			}
			catch(Exception e)
			{
				// Write or service errors are logged only, so the caller goes on to the database
				// insert.
				CSIDebug.println(e);
				e.printStackTrace();
			}
		}
	}

}
