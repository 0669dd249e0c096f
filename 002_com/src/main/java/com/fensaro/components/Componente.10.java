package com.fensaro.components;

import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.info.constantes.APITEFConfig;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.TransicaoEstadoListener;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoesOnLine.ConjuntoRespostaTrOnLineAssicronas;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.InterfaceTransacoesOnLine;
import com.fensaro.services.comm.interfacesComponentesSp.ImplIntComponenteSP;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.GerenciadorExcecoes;
import com.fensaro.services.exceptions.manager.Jornal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Base for terminal components; subclasses supply exception handling for processing and for
 * transactions through the abstract methods, and collaborators are injected through the setters.
 */
public abstract class Componente implements TransicaoEstadoListener
{

	// informações sobre o terminal
	private IdentTerminal idTerminal;
	/**
	 * Default type code until a subclass or configuration changes it.
	 */
	private String tipoComponente = "00";
	private ImplIntComponenteSP interfaceSP;
	
	//thread que roda os métodos de operação do componente
	private ThreadProcessamentoBase threadProcessamentoBase; 
	

	//jornal eletrônico
	private Jornal jornal;

	//gerenciador de excessões
	private GerenciadorExcecoes gerenciadorExcecoes;

	//informação sobre a vaersão do componente
	private int versao;

	//coloca os subsistemas em um sincronismo
	private PontoSincronizacao pontoSinc;

	private Usuario operadorAtual;

	private ControladorPerifericos perifericos;

	private Status status;

	//objeto resposável por enviar trasanacoes OnLine
	private InterfaceTransacoesOnLine intTrOnLine;

	//buffer de recepcao de respostas de transacoes on-line assincronas
	private ConjuntoRespostaTrOnLineAssicronas respTrAss = new ConjuntoRespostaTrOnLineAssicronas();

	//indicador de erro grave ocorrido ao execotar uma transacao assincrona
	private boolean indErroGraveTrAssinc = false;

	//diretorio do terminal
	private String diretorioLocal;

	//Flag que identifica se está sendo processada uma operação em modo paralelo
	private volatile boolean emProcessamentoParalelo = false;

	private MacroOperacao macAtual;
	
	//identificador da mensagem que está sendo processada
	private long idMsg;
	
	/**
	 * Starts empty rather than null so callers can use it without a null check.
	 */
	private String mensagemPadrao = "";
	
	private String mensagemExtra;
	
	public void setImplIntComponenteSP(ImplIntComponenteSP imp)
	{
		interfaceSP = imp;
	}

	/**
	 * @param perifericos The perifericos to set.
	 */
	public void setPerifericos(ControladorPerifericos perifericos)
	{
		this.perifericos = perifericos;
	}
	
	/**
	 * @param newPontoSinc The pontoSinc to set.
	 */
	public void setPontoSinc(PontoSincronizacao newPontoSinc)
	{
		this.pontoSinc = newPontoSinc;
	}

	/**
	 * @param value The macAtual to set.
	 */
	public void setMacAtual(MacroOperacao value)
	{
		this.macAtual = value;
	}
	/**
	 * @param operador The operadorAtual to set.
	 */
	public void setOperadorAtual(Usuario operador)
	{
		this.operadorAtual = operador;
	}
	
	/**
	 * @return Returns the mensagemExtra.
	 */
	public String getMensagemExtra()
	{
		return mensagemExtra;
	}
	
	/**
	 * @param newMensagemExtra the mensagemExtra to set.
	 */
	public void setMensagemExtra(String newMensagemExtra)
	{
		
		mensagemExtra = newMensagemExtra;
	}
	


	/**
	 * @param dir The diretorioLocal to set.
	 */
	protected void setDiretorioLocal(String dir)
	{
		this.diretorioLocal = dir;
	}

	/**
	 * @param newEmProcessamentoParalelo
	 *            The emProcessamentoParalelo to set.
	 */
	public void setEmProcessamentoParalelo(boolean newEmProcessamentoParalelo)
	{
		this.emProcessamentoParalelo = newEmProcessamentoParalelo;
	}

	

	/**
	 * Trata exceções geradas durante o processamento da operação.
	 * 
	 * @param th
	 *            exceção.
	 * @throws ExcecaoNaoLocal -
	 *             se a exceção não for invocada no contexto do Sub-Sistema.
	 */
	protected abstract int trataExcecaoProcessamentoOperacao(Throwable th) throws ExcecaoNaoLocal;


	/**
	 * Verifica se a operação identificada pela constante está ativa no
	 * arquivo de configuração informado.
	 * 
	 * @param constante
	 *            constante da operação.
	 * @param arq
	 *            arquivo de configuração.
	 * 
	 * @return flag que indica se a operação pode ser executada; false se a
	 *         constante não for encontrada.
	 */
	public boolean podeExecutarOperacao(String constante, String arq)
	{
		ConstantesConfiguracao constConf = new ConstantesConfiguracao(arq);

		try
		{
			// A null description would throw a NullPointerException from trim(), since only
			// ExcecaoObjetoInexistente is caught.
			String linha = constConf.getDescricao(constante).trim();

			return operacaoAtiva(linha);
		} catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println("Componente :: Operação não encontrada: " + constante);
		}

		// Reached only when the constant is not in the file, so an unknown operation is denied.
		return false;

	}

	public boolean podeExecutarOperadorBloqueado(String constante, String arq)
	{
		ConstantesConfiguracao constConf = new ConstantesConfiguracao(arq);

		try
		{
			String linha = constConf.getDescricao(constante).trim();

			return operacaoAtiva(linha);
		} catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println("Componente :: Operação não encontrada: " + constante);
		}

		// Unlike podeExecutarOperacao, an operation absent from the file is allowed here; only an
		// explicit entry can disable it.
		return true;

	}

	/**
	 * @param linha
	 *            linha de configuração no formato "valor,ativo".
	 * @return true se o segundo campo da linha for 'true'.
	 */
	public boolean operacaoAtiva(String linha)
	{
		// Null or blank lines count as inactive rather than failing.
		if (linha == null || linha.trim().equals(""))
		{
			return false;
		} else
		{
			// Only the second comma-separated field is checked, so "X,true" is active while "X" or
			// "X,false" is not, and any fields after the second are ignored.
			String[] parametros = linha.split(",");

			if (parametros == null || parametros.length < 2)
			{
				return false;
			}

			// se for 'true' encontrado retorna true
			if (parametros[1].trim().equalsIgnoreCase("true"))
			{
				return true;
			}
		}

		return false;
	}
	
	
	/**
	 * Implemented by each component to react to a transaction error identified by idTransacao.
	 */
	public abstract void trataExcecaoMic(TransacaoErro trErro, String idTransacao);
	
	/**
	 * @return Returns the respTrAss.
	 */
	public ConjuntoRespostaTrOnLineAssicronas getRespTrAss()
	{
		return respTrAss;
	}

	public Status getStatus()
	{
		return status;
	}

	/**
	 * @return Returns the threadProcessamentoBase.
	 */
	public ThreadProcessamentoBase getThreadProcessamentoBase()
	{
		return threadProcessamentoBase;
	}

	/**
	 * @return Returns the tipoComponente.
	 */
	public String getTipoComponente()
	{
		return tipoComponente;
	}

	/**
	 * @param gerenciador
	 *            The gerenciadorExcecoes to set.
	 */
	public void setGerenciadorExcecoes(final GerenciadorExcecoes gerenciador)
	{
		this.gerenciadorExcecoes = gerenciador;
	}

	/**
	 * @param pIdMsg
	 *            The idMsg to set.
	 */
	public void setIdMsg(long pIdMsg)
	{
		this.idMsg = pIdMsg;
	}

	/**
	 * @param value
	 *            The indErroGraveTrAssinc to set.
	 */
	public void setIndErroGraveTrAssinc(boolean value)
	{
		this.indErroGraveTrAssinc = value;
	}

	/**
	 * @param newValue
	 *            The intTrOnLine to set.
	 */
	public void setIntTrOnLine(InterfaceTransacoesOnLine newValue)
	{
		this.intTrOnLine = newValue;
	}

	/**
	 * @param jornal
	 *            The jornal to set.
	 */
	public void setJornal(Jornal jornal)
	{
		this.jornal = jornal;
	}

	/**
	 * @param versao
	 *            The versao to set.
	 */
	public void setNumeroVersao(int versao)
	{
		this.versao = versao;
	}

	
	/**
	 * @param novoStatus The status to set.
	 */
	public void setStatus(Status novoStatus)
	{
		this.status = novoStatus;
	}

	
	public String getMensagemPadrao()
	{
		return mensagemPadrao;
	}

	
	public void setMensagemPadrao(String mensagemPadrao)
	{
		this.mensagemPadrao = mensagemPadrao;
	}


	public IdentTerminal getIdTerminal()
	{
		// Built lazily on first call and cached afterwards, so configuration changes made later
		// are not reflected in the terminal identity.
		if (idTerminal == null)
		{
			// Stays empty when ESTABELECIMENTO is missing or blank, so IdentTerminal always
			// receives a non-null establishment number.
			String numEstab = ""; //Não pode ser nulo
			try
			{
				// consulta Estabelecimento nas Configurações do client TEF
				String prop = APITEFConfig.getDescricao("ESTABELECIMENTO");

				if (prop != null && prop.trim().length() > 0)
				{
					// Left-pads the trimmed value with '0' to length 5, so "123" becomes "00123".
					numEstab = StringUtil.completaString(prop.trim(), 5, '0', true);
				}
			} catch (ExcecaoObjetoInexistente e)
			{
				// A missing ESTABELECIMENTO key is only logged, and the terminal is still built
				// with an empty establishment number.
				e.printStackTrace();
			}
	
			//Numero da loja de acordo com as configurações
			String codLoja = this.getConfiguracao().getLoja().getCodigo();
			
			//Numero do componente de acordo com as configurações
			String codComponente = StringUtil.completeStringZERO(this.getConfiguracao().getNumeroComponente(), 3);

			idTerminal = new IdentTerminal(numEstab, codLoja, codComponente);
		}
		
		return idTerminal;
	}

	
	/**
	 * Returns the first line of the file named by VERSION_FILE, or "" when the file is missing,
	 * empty or unreadable; it never throws for I/O errors.
	 */
	public static String getVersao()
	{
		String titulo = "";
		
		String VERSION_FILE = ParametrosGeraisPDV.getDescricao("VERSION_FILE");

		// try-with-resources closes the reader even when readLine fails.
		try (BufferedReader reader = new BufferedReader(new FileReader(VERSION_FILE)))
		{
			String versao = reader.readLine();

			if (versao != null)
			{
				titulo = versao;
			}

		} catch (FileNotFoundException e)
		{
			CSIDebug.println("MicImpCupomEntOperador::getVersao::Arquivo " + VERSION_FILE + " nao encontrado.");
		} catch (IOException e)
		{
			CSIDebug.println("MicImpCupomEntOperador::getVersao::Erro no aceeso ao arquivo " + VERSION_FILE + ".");

		}

		return titulo;
	}

}
