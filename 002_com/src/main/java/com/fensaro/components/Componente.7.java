/*
 * Componente is the abstract base for components that share a peripherals controller, a data
 * manager and a base processor, and CMOS reached through getPerifericos().getCmos() is the state
 * most methods read or write. defineTratamentoLote compares an incoming batch's number and bank
 * with what CMOS and its InfoBase record, and returns a code telling the caller whether to accept,
 * discard, skip or stop. getTituloFrame builds the window title from a date, a message or the CMOS
 * batch number, plus a fiscal menu suffix for PDV instances. calculaTempoEstado adds time spent
 * per state into a CMOS map, and the static buscaTecla overloads find the key linked to a
 * payment-form macro operation for a state.
 */
package com.fensaro.components;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.FrameCSIPDV;
import com.fensaro.components.screens.FrameProgressBarComponente;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.TransicaoEstadoListener;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.services.processadorBase.IntProcessadorBase;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public abstract class Componente implements TransicaoEstadoListener
{
	/**
	 * Read through getPerifericos() in most places, but getTituloFrame also reads this field
	 * directly and null-checks it there.
	 */
	private ControladorPerifericos perifericos;
	/**
	 * Retorna o Gerenciador de  Dados 
	 * @return IntGerenciadorDados
	 */
	public IntGerenciadorDados getGerenciadorDados()
	{
		return gerenciadorDados ;
	}

	/**
	 * Gerenciador de Dados
	 */
	private IntGerenciadorDados gerenciadorDados;
	 
	/**
	 * 1 - aceita o lote dado e prosseguir normalmente;
	 * 2 - descarta o lote (remove do banco) e prosseguir no mesmo banco no proximo lote que será fornecido depois (reinicializar este banco);
	 * 3 - prosseguir (nao aceitar o lote) aguardar o proximo lote que será fornecido depois;
	 * 0 - nao aceita o lote e finaliza;
	 */
	public int defineTratamentoLote(InfoLote infoLote, boolean origemCMOS)
	{
		// A null batch gets 0 before any CMOS access, so the debug lines below never see a null
		// infoLote.
		if(infoLote == null)
			return 0;

		// ulgCMOS is the last batch number recorded for this component in CMOS, and it drives the
		// sequence checks when there is no InfoBase.
		int ulgCMOS=getPerifericos().getCmos().getUlgBaseComponente();
		int ultimoBancoCarregado=getPerifericos().getCmos().getBancoComponente();
		int banco=infoLote.getBanco();

		CSIDebug.println("** Componente: defineTratamentoLote(): INFORMACOES IMPORTANTES:");		
		CSIDebug.println("** ==> banco da cmos\t\t-> "+ultimoBancoCarregado);		
		CSIDebug.println("** ==> ulg da cmos\t\t-> "+ulgCMOS);		
		CSIDebug.println("** ==> banco do infoLote\t-> "+banco);		
		CSIDebug.println("** ==> ulg do infoLote\t-> "+infoLote.getNumLote());		
		CSIDebug.println("** ==> id do infoLote\t\t-> "+infoLote.getIdLote());		
		CSIDebug.println("** ==> data do lote\t\t-> "+infoLote.getData());		
		CSIDebug.println("** ==> servico lote\t\t-> "+infoLote.getServico());		
		CSIDebug.println("** ==> host do lote\t\t-> "+infoLote.getServico().getHost());		
		
		// A non-null InfoBase switches both origins to comparing against its own ulg and base
		// instead of the CMOS sequence.
		InfoBase infoBase=getPerifericos().getCmos().getInfoBase();
		
		if(origemCMOS)
		{
			CSIDebug.println("** Componente: defineTratamentoLote(): origem do lote: CMOS");
			
			if(infoBase==null)
			{
					CSIDebug.println("** Componente: defineTratamentoLote(): infoBase==null, ulg cmos="+ulgCMOS+", ulg infolote="+infoLote.getNumLote());
					// The batch is in sequence when ulgCMOS is 0 or the batch number is exactly
					// ulgCMOS+1. For example, ulgCMOS 10 and batch 11 returns 1.
					if(ulgCMOS>0 && ulgCMOS!=infoLote.getNumLote()-1)
					{
						CSIDebug.println("** Componente: defineTratamentoLote(): vou verificar se descarto o lote...");
						
						// Out of sequence, a batch ahead of CMOS is kept and skipped: ulgCMOS 10
						// and batch 12 returns 3. Batch 10 or 9 falls to the else branch and is
						// deleted.
						if(infoLote.getNumLote()>=ulgCMOS && ulgCMOS!=infoLote.getNumLote())
						{
							CSIDebug.println("** Componente: defineTratamentoLote(): lote "+infoLote.getNumLote()+" não foi descartado! Retorno=3 (prosseguir no proximo lote)");
							return 3;
						}
						else
						{
							//apaga o lote
							try
							{
								// Both the batch info and its service record are removed for that
								// number and bank. An ExcecaoNaoLocal is only logged, so 2 is
								// still returned.
								getPerifericos().getCmos().apagaInfoLote(infoLote.getNumLote(), infoLote.getBanco());
								getPerifericos().getCmos().apagaServicoInfoLote(infoLote.getNumLote(), infoLote.getBanco());
							}
							catch(ExcecaoNaoLocal e)
							{
								CSIDebug.println(e);
							}

							CSIDebug.println("** Componente: defineTratamentoLote(): lote "+infoLote.getNumLote()+" foi descartado! Retorno=2 (prosseguir no proximo lote)");
							return 2;
						}
					}					
					else
					{
						CSIDebug.println("** Componente: defineTratamentoLote(): lote aceito. Retorno=1 (processar e prosseguir)");
						return 1;
					}
			}
			else
			{
					CSIDebug.println("** Componente: defineTratamentoLote(): infoBase!=null, ulg cmos="+ulgCMOS+", ulg infolote="+infoLote.getNumLote());
					
					// Deletion happens only when the InfoBase already covers the batch on the same
					// bank: base ulg 15 on bank 2 with batch 14 on bank 2 is deleted. The method
					// returns 0 either way.
					if(infoBase.getUlgComponente() >= infoLote.getNumLote() && infoBase.getBase() == infoLote.getBanco())
					{
						CSIDebug.println("** Componente: defineTratamentoLote(): base>=lote, descartando o lote...");

						//apaga o lote
						try
						{
							getPerifericos().getCmos().apagaInfoLote(infoLote.getNumLote(), infoLote.getBanco());
							getPerifericos().getCmos().apagaServicoInfoLote(infoLote.getNumLote(), infoLote.getBanco());
						}
						catch(ExcecaoNaoLocal e)
						{
							CSIDebug.println(e);
						}

						CSIDebug.println("** Componente: defineTratamentoLote(): lote "+infoLote.getNumLote()+" foi descartado!");
					}
						
					CSIDebug.println("** Componente: defineTratamentoLote(): Retorno=0 (interromper processamento de lote)");
					return 0;
			}
		}
		else
		{
			// From the handler nothing is deleted here, and a 2 only tells the caller to discard
			// the batch.
			CSIDebug.println("** Componente: defineTratamentoLote(): origem do lote: TRATADOR");
		
			if(infoBase==null)
			{
					CSIDebug.println("** Componente: defineTratamentoLote(): infoBase==null, ulg cmos="+ulgCMOS+", ulg infolote="+infoLote.getNumLote());

					//usa o ulg do ultimo infolote da cmos, quando houver, para controlar a sequencia de lotes
					InfoLote ultInfoLoteCmos=getPerifericos().getCmos().getUltimoInfoLote();
					
					int ulgTratador=infoLote.getNumLote();
					
					// maiorUlg defaults to the CMOS ulg but is replaced by the number of the last
					// batch info kept in CMOS, so batches already stored but not yet applied count
					// toward the sequence.
					int maiorUlg=ulgCMOS;
					
					if(ultInfoLoteCmos!=null)
					{
						CSIDebug.println("** Componente: defineTratamentoLote(): ulg ultimo infolote cmos="+ultInfoLoteCmos.getNumLote());
							
						maiorUlg=ultInfoLoteCmos.getNumLote();							
					}
					
					// With ulgCMOS 10 and a last stored batch 12, incoming batch 13 is in sequence
					// and returns 1.
					if(maiorUlg>0 && maiorUlg!=infoLote.getNumLote()-1)
					{
						CSIDebug.println("** Componente: defineTratamentoLote(): ulgTratador: "+ulgTratador);
						CSIDebug.println("** Componente: defineTratamentoLote(): ulgCMOS: "+ulgCMOS);
						
						//fora da sequencia: aceita apenas lotes maiores que o ulg da cmos
						if(ulgTratador>ulgCMOS)
						{
							CSIDebug.println("** Componente: defineTratamentoLote(): mesmo fora da sequencia vou inserir o lote na coleção ordenada.");
							CSIDebug.println("** Componente: defineTratamentoLote(): lote aceito. Retorno=1 (processar)");
							return 1;
						}
						else
						{
							CSIDebug.println("** Componente: defineTratamentoLote(): ulgTratador <= ulgCMOS.");
							CSIDebug.println("** Componente: defineTratamentoLote(): lote rejeitado. Retorno=2 (descartar)");
							return 2;
						}
					}
					else
					{
						CSIDebug.println("** Componente: defineTratamentoLote(): lote aceito. Retorno=1 (processar)");							
						return 1;
					}
			}
			else
			{
					CSIDebug.println("** Componente: defineTratamentoLote(): infoBase!=null, ulg cmos="+ulgCMOS+", ulg infolote="+infoLote.getNumLote());
					
					// Same coverage test as the CMOS branch, but here it returns 2 without
					// deleting, and otherwise 1, never 0.
					if(infoBase.getUlgComponente() >= infoLote.getNumLote() && infoBase.getBase() == infoLote.getBanco())
					{
						CSIDebug.println("** Componente: defineTratamentoLote(): base>=lote. Retorno=2 (descartar o lote)");
						return 2;
					}
					
					CSIDebug.println("** Componente: defineTratamentoLote(): lote aceito. Retorno=1 (processar o lote)");
					return 1;
			}
		}
		
	}

	public int getLoteEmProcessamento()
	{
		return loteEmProcessamento;
	}
	
	private int loteEmProcessamento;
	
	/**
	 * The title is changed only when both the frame manager and its frame exist, and it uses the
	 * movement date from getDataMovimento.
	 */
	public void ajustaTituloFrame(String mensagem)
	{
		if(getGerenciadorFrames()!=null && getGerenciadorFrames().getFrame()!=null)
		{
			CSIDebug.println("** Componente: ajustaTituloFrame(): setando titulo do frame...");
	
			getGerenciadorFrames().getFrame().setTitle(getTituloFrame(getDataMovimento(), mensagem));
		}
	}
	
	/**
	 * Prefix for the default title label, used with the CMOS batch number when no message is
	 * given.
	 */
	private String mensagemPadrao="";

	/**
	 * The title is built as base title, then the formatted date when present, then the message or
	 * default label, then for PDV the fiscal menu suffix.
	 */
	public String getTituloFrame(Data data, String mensagem)
	{
		String titulo=getTituloFrame();
		
		if(data!=null)
		{
			//padrao internacionalizacao
			titulo += " "+getConfiguracao().getParametroInternacionalizacao().dataToString(data);
		}

		String labelMensagem="";
		
		// A blank or null message falls back to mensagemPadrao plus the CMOS ulg. With the empty
		// default and ulg 7 the label is " 7".
		if(mensagem!=null && mensagem.trim().length()>0)
			labelMensagem=mensagem.trim();
		else
			labelMensagem=mensagemPadrao+" "+getPerifericos().getCmos().getUlgBaseComponente();

		titulo += " "+labelMensagem;
		//Menu Fiscal
		if(this instanceof PDV && !getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
		{
			try 
			{
				CSIDebug.println("Componente :: getTituloFrame :: perifericos "+perifericos);
				// When the current event mentions FUNCAO and the first 16 display characters equal
				// the PDV22 message, the menu is shown as inaccessible.
				if(	getPerifericos().getGerenciadorEventos().getEvento()!=null &&
					getPerifericos().getGerenciadorEventos().getEvento().toString().contains("FUNCAO") && 
					getPerifericos().getDisplay().getTexto().substring(0,16).equals(MensagensPDV.getDescricao("PDV22")))
				{
					titulo=titulo+"          "+MensagensPDV.getDescricao("MENU_FISCAL_INACESSIVEL_TITULO" );
				}
				else if(getPerifericos().getGerenciadorEventos().getEvento() != null && 
						getPerifericos().getGerenciadorEventos().getEvento().toString().contains("TECLA_MENU_FISCAL"))
				{
					// For a TECLA_MENU_FISCAL event the suffix is added only while CMOS holds no
					// pending transition event; otherwise the title gets no fiscal suffix.
					if(	getPerifericos().getCmos().getEventoTransicaoEstado()==null)
					{
						titulo=titulo+"          "+MensagensPDV.getDescricao("MENU_FISCAL_TITULO" );
						
						int keyCodeFuncao = recuperaKeyCodeTeclaFuncao();
						if(keyCodeFuncao > 0 && perifericos!=null && perifericos.getTeclado()!=null && perifericos.getTeclado().isSuportaRepresentacaoTecla())
							titulo += " ("+perifericos.getTeclado().getRepresentacaoTecla(keyCodeFuncao)+")";
						else
							titulo += " ("+"TECLA_MENU_FISCAL"+")";
					}
				}
				else if(!getPerifericos().getCmos().getEstado().getEstado().equals("DISPONIVEL") && 
						!getPerifericos().getCmos().getEstado().getEstado().equals("FECHADO") &&
						!getPerifericos().getCmos().getEstado().getEstado().equals("PAUSA") &&
						!getPerifericos().getCmos().getEstado().getEstado().equals("FECHADO_PARCIAL") ||
						getFluxo()!=null)
				{
					titulo=titulo+"          "+MensagensPDV.getDescricao("MENU_FISCAL_INACESSIVEL_TITULO" );
				}
				else
				{
					// The remaining case shows the menu as accessible, followed by the key's
					// keyboard representation or the literal key name.
					titulo=titulo+"          "+MensagensPDV.getDescricao("MENU_FISCAL_TITULO");
	
					//exibe a tecla de acesso ao menu fiscal, com a representacao do teclado quando suportada
					int keyCodeFuncao = recuperaKeyCodeTeclaFuncao();
					if(keyCodeFuncao > 0 && perifericos!=null && perifericos.getTeclado()!=null && perifericos.getTeclado().isSuportaRepresentacaoTecla())
						titulo += " ("+perifericos.getTeclado().getRepresentacaoTecla(keyCodeFuncao)+")";
					else
						titulo += " ("+"TECLA_MENU_FISCAL"+")";
				}
					
			} catch (ExcecaoPerifericos e) {
				// On a peripherals error the trace is printed and the title built so far is
				// returned.
				e.printStackTrace();
			}
		}
		return titulo;
	}

	/**
	 * Scans the TECLADO_PRINCIPAL configuration for the first key whose alphanumeric code is
	 * TECLA_MENU_FISCAL and returns its code. It returns 0 when the configuration is missing, not
	 * a ConfTeclado, has no such key or raises ExcecaoP2k. A 0 makes the callers show the literal
	 * key name.
	 */
	private int recuperaKeyCodeTeclaFuncao() {
		int keyCode = 0;
		try
		{
			ConfPeriferico confPeriferico=getConfiguracao().getConfPeriferico("TECLADO_PRINCIPAL");
			if(confPeriferico!=null && confPeriferico instanceof ConfTeclado)
			{
				com.fensaro.devices.config.Tecla[] teclas=((ConfTeclado)confPeriferico).getArrayTeclas();
				for(int i=0; teclas!=null && i<teclas.length; i++)
				{
					if(teclas[i].getCodigoAlfanumerico().equals("TECLA_MENU_FISCAL"))
					{
						keyCode=teclas[i].getCodigo();
						break;
					}
				}
				
			}
		}
		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			CSIDebug.println(e);			
		}
		
		CSIDebug.println("Componente :: recuperaKeyCodeTeclaFuncao :: keyCode "+keyCode);
		return keyCode;
	}
	
	/**
	 *  tratador de mensagens RESGATE PEDIDO
	 */
	private TratadorDeMensagensResgatePedido tratadorMsgResgatePedido;
	
	/**
	 * Retorna o tratadorMsgResgatePedido
	 * @return tratadorMsgResgatePedido
	 */
	public TratadorDeMensagensResgatePedido getTratadorMsgResgatePedido() 
	{
		return tratadorMsgResgatePedido;
	}

	/**
	 * Seta o tratadorMsgResgatePedido
	 * @param newTratadorMsgResgatePedido tratadorMsgResgatePedido
	 */
	public void setTratadorMsgResgatePedido(
			TratadorDeMensagensResgatePedido newTratadorMsgResgatePedido) 
	{
		tratadorMsgResgatePedido = newTratadorMsgResgatePedido;
	}

	/**
	 * Método que calcula tempo gasto em cada estado e persiste na CMOS 
	 * 
	 * @throws ExcecaoPerifericos, ExcecaoNaoLocal
	 */
	protected void calculaTempoEstado() throws ExcecaoPerifericos, ExcecaoNaoLocal
	{
	  // Time is added only when a next state is set and differs from the current one. A
	  // self-transition or a missing next state records nothing.
	  GerenciadorCMOSComponente cmos = getPerifericos().getCmos();	

		//obtem o estado atual
		String chave = cmos.getEstado().getEstado();

		
		if(cmos.getProximoEstado() != null && !chave.equals(cmos.getProximoEstado().getEstado()))
		{
			//Pega o horario final do estado
			long horaFimEstado = System.currentTimeMillis();
		
			//Calcula o tempo gasto no estado, somando ao tempo ja acumulado
			long tempoCalculado =  (horaFimEstado - cmos.getHoraInicioEstado());
			// Times are kept as strings keyed by state name and added up. For example, a start of
			// 1000 ms, now 4000 ms and a stored "2000" gives "5000".
			if(cmos.getTempoEstado().containsKey(chave))
				tempoCalculado += Long.parseLong(String.valueOf(cmos.getTempoEstado().get(chave)));
	
			cmos.getTempoEstado().put(chave,Long.toString(tempoCalculado)); 
			//grava o tempo na cmos
			cmos.beginTransaction();
			cmos.setTempoEstado(cmos.getTempoEstado());
			cmos.commitTransaction();
			
		}
	
	}

	public IntProcessadorBase getProcessadorBase() {
		return processadorBase;
	}
	private IntProcessadorBase processadorBase;
	
		  /**
		   * Tela CSI do PDV.
		   */
		  public static FrameCSIPDV frame = new FrameCSIPDV();  
		  
		  /**
		   * Tela CSI.
		   * Janela com barra de progresso
		   */
		  public static FrameProgressBarComponente pb;

	/**
	 *  tratador de mensagens VENDA COM PEDIDO
	 */
	private TratadorDeMensagensVendaComPedido tratadorMsgVenda;
	
	/**
	 * tratador de mensagens de ATUALIZACAO DE PRECO DE PRODUTO
	 */
	private TratadorDeMensagemAtualizacaoPrecoProduto tratadorMensAtlPrecoProd;
	
	/**
	 * mensagem extra
	 */
	private String mensagemExtra;

	public static final Hashtable atualizaTela(Componente componente,String nomeEstado)
	{
		// Delegates with true as the third argument.
		return atualizaTela(componente, nomeEstado, true);
	}
	

	/**
	 * Opens transaction 6 on the operations bank and collects every MacroOperacao whose
	 * ParametroMacroPlanoRec form equals chaveForma. It then looks up the EstadoMacroOperacao
	 * keyed by the component's next state and each macro, in order. Lookup exceptions are
	 * swallowed per candidate, and any ExcecaoP2k in the block rolls back and is rethrown.
	 */
	public static Tecla buscaTecla(Componente componente,Chave chaveForma) throws ExcecaoP2k
	{
			Tecla 					tecla		= null;
			Eventos 				eventos		= null;
			MacroOperacao 			macForma 	= null;
			Vector <MacroOperacao> 	vetor		= new Vector<MacroOperacao>();
			EstadoMacroOperacao 	estadoMacro	= null;
			Iterator 				i 			= null;
			boolean 				ocorreuErro;
			Collection 				macros 		= null;
			try
			{
				componente.getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);
	
				macros = (Collection)componente.getConcentradorCadastros().getCadastroEventos().busca();
				
				ParametroMacroOperacao 	param 		= null;
	
				for(i = macros.iterator();i.hasNext();)
				{
					eventos=(Eventos)i.next();
			
					if(eventos instanceof MacroOperacao)
					{
						macForma = (MacroOperacao)eventos;
						
						param =macForma.getParametroMacroOperacao();
						
						if(param instanceof ParametroMacroPlanoRec && ((ParametroMacroPlanoRec)param).getForma()!=null &&
						   ((ParametroMacroPlanoRec)param).getForma().equals(chaveForma))
							{
								vetor.add(macForma);
								CSIDebug.println("Componente::buscaTecla::macForma - "+macForma.getCodigo());
								CSIDebug.println("Componente::buscaTecla::macForma - "+macForma.getDescricao());
								CSIDebug.println("Componente::buscaTecla::macForma - "+macForma.getParametroMacroOperacao());
								CSIDebug.println("Componente::buscaTecla::macForma - "+macForma.getParametroMacroOperacao().getDescricao());
								
							}	
					}
				}
				
				ocorreuErro=false;
				
				// The first candidate with a successful lookup ends the loop, so later candidates
				// are never tried.
				for(int indice=0;indice<vetor.size();indice++ )
				{
						
					CSIDebug.println("Componente::buscaTecla::componente.getEstadoMacroOperacao().getProximoEstado() - "
							+componente.getEstadoMacroOperacao().getProximoEstado().getEstado());	
					CSIDebug.println("Componente::buscaTecla::componente.getEstadoMacroOperacao().getProximoEstado() - "
							+componente.getEstadoMacroOperacao().getEstadoAtual().getEstado()	);	
					
					ocorreuErro=false;
					
					macForma = (MacroOperacao)vetor.elementAt(indice);		
					
					try
					{
						estadoMacro = ((EstadoMacroOperacao)componente.getConcentradorCadastros().
													getCadastroEstadosMacroOperacoes().
														busca(new ChaveEstadoMacroOperacao(componente
													.getEstadoMacroOperacao().getProximoEstado(),macForma)));
					}catch(Exception e) {
						ocorreuErro=true;
					}
					if(!ocorreuErro)
					{
						break;
					}
				}
				
				// ocorreuErro is true only if there was at least one candidate and every lookup
				// failed. With no candidates no exception is thrown, estadoMacro stays null and
				// the method returns null.
				if(ocorreuErro)
				{
					throw new ExcecaoObjetoInexistente();
				}
				
				componente.getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
			}
			catch(ExcecaoP2k e)
			{
				try
				{
					componente.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
				}catch(ExcecaoP2k e1){;}
				// The rollback's own failure is ignored so the original exception is the one
				// rethrown.
				throw e;
			}

		// The key is linked from the matched state-macro entry, and stays null if no lookup ran.
		if(estadoMacro!=null)
		{
			tecla = estadoMacro.getLinkTecla();			
		}	
		
		return tecla;
	}
	
	/**
	 * Retorna a tecla do estado no qual ocorre uma forma
	 * @param componente
	 * @param chaveForma
	 * @param nomeEstado
	 * @return tecla
	 * @throws ExcecaoP2k
	 */
	public static Tecla buscaTecla(Componente 	componente,
								   Chave 		chaveForma,
								   //***ESTADO ATUAL, VER FORMA COMO COLOCAR O PROXIMO ESTADO
								   String  		  nomeEstado) throws ExcecaoP2k
	{
		// Works like the other overload, but fetches only events of type 15 for the configured
		// internationalization parameter. The state-macro key uses the state named by nomeEstado,
		// not the component's next state.
		Tecla 					tecla		= null;
		Eventos 				eventos		= null;
		MacroOperacao 			macForma 	= null;
		Vector <MacroOperacao> 	vetor		= new Vector<MacroOperacao>();
		EstadoMacroOperacao 	estadoMacro = null;
		Iterator 				i 			= null;
		boolean 				ocorreuErro;

		Collection 				macros = null;
		try
		{
			componente.getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);
			macros = (Collection)componente.getConcentradorCadastros().getCadastroEventos().buscaPorTipo(
				15 , componente.getConfiguracao().getParametroInternacionalizacao());
			ParametroMacroOperacao 	param 		= null;
			
			for(i = macros.iterator();i.hasNext();)
			{
				eventos=(Eventos)i.next();
		
				if(eventos instanceof MacroOperacao)
				{
					macForma = (MacroOperacao)eventos;
					param =macForma.getParametroMacroOperacao();
					if(param instanceof ParametroMacroPlanoRec && ((ParametroMacroPlanoRec)param).getForma()!=null &&
					   ((ParametroMacroPlanoRec)param).getForma().equals(chaveForma))
						{
							vetor.add(macForma);
							CSIDebug.println("Componente::buscaTecla::macForma - "+macForma.getCodigo());
							CSIDebug.println("Componente::buscaTecla::macForma - "+macForma.getDescricao());
							CSIDebug.println("Componente::buscaTecla::macForma - "+macForma.getParametroMacroOperacao().getDescricao());
						}	
				}
			}
			
			// The state is built from the name alone, so the lookup does not depend on the
			// component's current state-machine position.
			Estado estado = new Estado(nomeEstado);
			ocorreuErro=false;
			for(int indice=0;indice<vetor.size();indice++ )
			{
				ocorreuErro=false;
				macForma = (MacroOperacao)vetor.elementAt(indice);		
				try
				{	
					estadoMacro = ((EstadoMacroOperacao)componente.getConcentradorCadastros().getCadastroEstadosMacroOperacoes().
							busca(new ChaveEstadoMacroOperacao(estado,macForma)));
				}catch(Exception e) {
					ocorreuErro=true;
				}
				if(!ocorreuErro)
				{
					break;
				}
			}
			
			// As in the other overload, this fires only when candidates existed and every lookup
			// failed. Because ExcecaoObjetoInexistente is thrown inside the try, it is subject to
			// the same ExcecaoP2k catch and rollback.
			if(ocorreuErro)
			{
				throw new ExcecaoObjetoInexistente();
			}
			
			componente.getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
		}
		catch(ExcecaoP2k e)
		{
			try
			{
				componente.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
			}catch(ExcecaoP2k e1){;}
				throw e;
			}
				
		// A null estadoMacro, from having no matching macros, yields a null key.
		if(estadoMacro!=null)
			tecla = estadoMacro.getLinkTecla();
		
		return tecla;
	}

	
}
