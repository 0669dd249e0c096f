/*
 * Shows the pending-payment screen on a point-of-sale terminal and lets the operator choose how to
 * pay the amounts still owed. processa first prints the total owed on the displays. It then builds
 * a map from payment-form code to amount still receivable: inicializaHashFormasValor spreads each
 * pending operation's value over the forms allowed for it, and ajustaHashRecebimentos takes off
 * the receipts already stored. The positive amounts are sorted by numeric form code and paged nine
 * rows at a time into dictionary fields of the pagamentoPendente screen. Key presses page the
 * list, undo the sale, or, after checks on the form and on open campaign amounts, queue a
 * state-transition event for the chosen payment key. The CMOS manager holds the shared state:
 * operation map, receipts, change options and totals.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCreditoDigital;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.tiposGerais.ObjetoOpcaoDeTroco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Extends the pending-payment insertion step and uses its inherited helpers setVetor,
 * getVetorDeOperadoras, getFormasOperadora, atualiza, atualizaTodaHash and
 * buscaFormasRecebimentoBanco.
 */
public class MicExibeTelaRecebimentoPendente extends MicInsereOperacaoPagtoPendente
{
	/**
	 * Dictionary field that receives the MSG_DISPONIVEL text on each pass of the page loop.
	 */
	private static final String NOME_OPER = "NOME_OPER";

	/**
	 * Dictionary field that receives the MSG_OBRIGADO text on each pass of the page loop.
	 */
	private static final String	MSG_AGUARDO = "MSG_AGUARDO";  

	/**
	 * Message key looked up in MensagensPDV and printed on both displays when the screen opens.
	 */
	private static final String MSG_DISPONIVEL_DISPLAY = "PDV16";

	private static final String MSG_DISPONIVEL = "PDV09";
	
	private static final String MSG_OBRIGADO = "PDV12";
	
	/**
	 * Screen identifier passed to the frame manager together with the filled dictionary.
	 */
	private static final String PATH = "pagamentoPendente";

	/**
	 * Runs the whole screen. Returns 1 when the operator backs out with VOLTA, or when the
	 * pending-display step asks to leave. Returns 0 after a payment key is accepted, after VOLTA
	 * with no event source, and after any reported error.
	 */
	public int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) 
	{
		PDV pdv = null;
		GerenciadorCMOS cmos = null;


		ControladorPerifericos control = componente.getPerifericos();

		// A component that is not a PDV, or a CMOS that is not a GerenciadorCMOS, is reported as
		// ERRO18 and the screen is not shown.
		try{
			pdv = (PDV)componente;
			cmos =  (GerenciadorCMOS)control.getCmos();
		}
		catch(ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
					new ExcecaoObjetoInvalido(), 
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, 
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}

		Dicionario dicionario = pdv.getDicionario();
		
		GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
		
		// Maps each operation type to a Vector of ObjetoChaveValorTrans entries. The map may be
		// null, which several steps below check.
		Hashtable hash = cmos.getMapOperacaoValor();
		
		try{
			//Setando a mensagem MSG_DISPONIVEL_DISPLAY
			String mensagemDisplay = MensagensPDV.getDescricao(MSG_DISPONIVEL_DISPLAY);

			//Limpando o display
			control.limpaDisplay("Ambos");

			//Imprimindo a msg
			control.imprimeDisplay("Cliente",mensagemDisplay);
			control.imprimeDisplayOperador(mensagemDisplay,"");
			control.posicionaCursorDisplay("Ambos",1,0);

		} catch (ExcecaoNaoLocal e) {
			// A display failure ends the screen with ERRO2 before any amount is computed.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
					e, 
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, 
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 0;
		}
		
		// This returns 1 only when the incoming event is VOLTA and CMOS is not in the
		// RECEBIMENTO_PAGTO_PENDENTE state. That result is passed straight back, so the screen is
		// skipped.
		int retorno = exibeMensagemDisplayPendente(componente, evento);
		
		if(retorno != 0)
			return retorno;

		//Vetor de operadoras de crédito digital
		if (hash != null && hash.get("CREDITO DIGITAL")!=null)
			setVetor((Vector)hash.get("CREDITO DIGITAL"));
		
		// The order matters. The summary lines are written first. The form map is then replaced in
		// CMOS by the map inicializaHashFormasValor builds, and only afterwards reduced by
		// receipts. Running ajustaHashRecebimentos first would subtract from the previous map.
		atualizaOperacoesPendentes(cmos, dicionario, hash);

		inicializaHashFormasValor(componente, cmos);

		ajustaHashRecebimentos(cmos, componente);

		//buscando as descrições das formas de recebimento
		Hashtable hashCodDescricaoFormas = buscaDescricaoFormasRecebimento(componente);

		//pegando a hash final de pagamentos e valores
		Hashtable hashFormasvalor = cmos.getMapPagamentoValorAReceber();
		// Keys and values are copied into two parallel vectors in the same enumeration order, so
		// index i of both refers to the same form.
		Vector chavesHash = new Vector();
		Vector elementosHash = new Vector();
		CSIDebug.println("MicExibeTelaRecebimentoPendente::Hash - " + hashFormasvalor);
		
		if(hashFormasvalor!= null)
		{
			CSIDebug.println("MicExibeTelaRecebimentoPendente::Tamanho Hash - " + hashFormasvalor.size());
			
			//Percorrendo a hash
		    Enumeration chaves = hashFormasvalor.keys(); 
			while (chaves.hasMoreElements()) 
			{
				
			    String codForma =  (String)chaves.nextElement();
			    CSIDebug.println("MicExibeTelaRecebimentoPendente::Tipo operacao Hash - "+codForma); 
			    chavesHash.add(codForma);
			    CSIBigDecimal valor = (CSIBigDecimal) hashFormasvalor.get(codForma);
			    elementosHash.add(valor);
			} 
		}

		Vector vFormasValor = null;
		// Fallback code of the form left out of the list. It is replaced by the COD_FORMA_CANC_TEF
		// parameter when that can be read; any lookup error keeps the fallback.
		String codFormaCancTef = "15";

		try {
			codFormaCancTef = ParametrosGeraisPDV.getDescricao("COD_FORMA_CANC_TEF").trim(); 
		} catch (Exception e) {}
		
		if(hashFormasvalor!= null)
		{
			// Keeps only entries with a non-null code other than the excluded one and an amount
			// above zero. For example, {1: 50.00, 3: 0.00, 15: 20.00} keeps just form 1 under the
			// default exclusion. The sort uses ElementosPagamento.compareTo, so every kept code
			// must parse as an integer.
			for (int i =0; i < hashFormasvalor.size(); i++)
			{
				String codForma = (String) chavesHash.elementAt(i);
				String descricao = (String) hashCodDescricaoFormas.get(codForma);
				CSIBigDecimal valorOperacao = (CSIBigDecimal) elementosHash.elementAt(i);
				if (codForma != null && !codForma.equalsIgnoreCase(codFormaCancTef) && valorOperacao.greater(CSIBigDecimal.ZERO))
				{
				    if (vFormasValor == null)
				        vFormasValor = new Vector();
				
					ElementosPagamento ep = new ElementosPagamento(codForma, descricao, valorOperacao);
					vFormasValor.add(ep);
				}
			}
			if (vFormasValor != null)
				Collections.sort(vFormasValor);
		}



		// Paging state kept across key presses. posicaoAtual is the next list index to draw,
		// paginaAtual is the page number, EOF marks the end of the list, and ehParaPaginar says
		// whether the rows are redrawn on the next pass.
		boolean EOF = false;
		int posicaoAtual = 0;
	    int paginaAtual = 0;
	    boolean ehParaPaginar = true;
	    while(true)
		{
	    	
	    	// Nine rows per page, written to fields FORMA_REC_10 to FORMA_REC_18. Fields from
	    	// FORMA_REC_1 up are used by the summary that atualizaOperacoesPendentes writes.
	    	int limiteTela = 9; 
	    	int posicaolayout = 10;

	    	try 
	    	{

	    		//buscando a descrição e alterando os valores no dicionario
	    		((CampoCompleto)dicionario.getConjuntoCampos().getCampo(NOME_OPER)).setValorAtual(MensagensPDV.getDescricao(MSG_DISPONIVEL));
	    		((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(MSG_OBRIGADO));        

	    		// With no positive form amount, nothing is drawn or shown here, but keys are still
	    		// read below.
	    		if(hashFormasvalor != null && vFormasValor != null)
	    		{

	    		    if (ehParaPaginar)
	    		    {
			    		// Past the end, the position is pulled back to size - 9 + 2 and this pass
			    		// draws no rows. For example, 12 entries give position 5 and page 0.
			    		if (posicaoAtual > vFormasValor.size() - 1) 
			    		{  
			    		    EOF = true;
			    		    posicaoAtual = vFormasValor.size() - limiteTela + 2 ;
		    		        paginaAtual = posicaoAtual / limiteTela;
			    		}
   			    		if (!EOF)
	
			    		{
			    		    
			    		    // Fills all nine rows of the page. After the last entry, the remaining
			    		    // rows get blank lines, so rows from the previous page do not stay
			    		    // visible.
			    		    for ( int i =0; i < limiteTela ; i++)
				    		{
				    		    if (posicaoAtual <= vFormasValor.size() -1 )
				    		    {

				    		        ElementosPagamento ep = (ElementosPagamento) vFormasValor.get(posicaoAtual);
				    				
				    				String descricao = ep.getDescricaoForma();
				    				
				    				CSIBigDecimal valorOperacao = ep.getValorForma();
				    				
				    			    posicaoAtual++;
				    			    
				    					// Filtered entries are all above zero, so each entry taken
				    					// here fills one row.
				    					if(valorOperacao.greater(CSIBigDecimal.ZERO))
				    					{
				    					    ((CampoCompleto)dicionario.getConjuntoCampos().getCampo("FORMA_REC_" +posicaolayout)).setValorAtual(ajustaLinhaImpressao(descricao, valorOperacao));
				    					    posicaolayout++;
				    					}	
				    		    	    
				    		    }
				    		    else
				    		    {

				    		        ((CampoCompleto)dicionario.getConjuntoCampos().getCampo("FORMA_REC_" +posicaolayout)).setValorAtual(ajustaLinhaImpressao("", CSIBigDecimal.ZERO));	    		        
				    		        posicaolayout++;
				    		        
				    		    }
				    		    
				    		}		
			    		    
			    		}
			    		// The end of the list is judged against the full map size, which also
			    		// counts entries dropped by the filter, not only the drawn vector.
			    		if (posicaoAtual <= hashFormasvalor.size() -1)
			    		{
			    		    EOF = false;
			    		}else
			    		{
			    		    EOF = true;
			    		}
	    		    }

           			// The screen is shown on every pass where forms exist, also when ehParaPaginar
           			// is false; in that case the fields keep the previous page.
           			gerFrame.exibeTela(PATH, dicionario);

	    		}
	    		CSIDebug.println("MicExibeTelaTecebimentoPendente::Esperando evento 1... ");
	    		// Blocks until the next input event arrives from the peripherals.
	    		EventoDispositivoEntrada ev = control.leDados(new long[] { 1L });
	    		CSIBigDecimal valorMaximo = CSIBigDecimal.ZERO;

	    		CSIDebug.println("MicExibeTelaTecebimentoPendente::Esperando evento 2... ");
	    		if (ev instanceof EventoTeclado)
	    		{
	    			CSIDebug.println("MicExibeTelaTecebimentoPendente::tecla - " + ((EventoTeclado)ev).getTeclaFinalizadora());
	    			if(((EventoTeclado)ev).getTeclaFinalizadora().equals("VOLTA"))
	    			{
	    				// This path runs only when the new event can be given a source. It queues
	    				// VOLTA, sends the sale undo, rebuilds the form map, zeroes the debt,
	    				// drops stored receipts and pending change options, then leaves with 1.
	    				// Without a source, only the next state's display text is set, and the
	    				// method ends with 0 after the cleanup below.
	    				if(evento != null && evento.getSource() != null)
						{
	    					EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)(evento.getSource()), "VOLTA","");

	    					cmos.incluiElementoFilaEventos(eventoTransicao);

	    					new MicEnviaMensagemDesfazimentoVenda().processa(componente, evento, macroOperacao);

	    					inicializaHashFormasValor(componente, cmos);
		
	    					cmos.setTotalDivida(CSIBigDecimal.ZERO);
		
	    					cmos.removeRecebimentos();
		
	    					cmos.setHashTrocoEmPendente(null);

	    			    	return 1;
						}
						else if(cmos.getProximoEstado() != null && cmos.getProximoEstado() instanceof EstadoPDV)
						{
							((EstadoPDV)cmos.getProximoEstado()).setMensagemDisplay("Tecle [Volta]");
						}
	    			}
	       			else if(((EventoTeclado)ev).getTeclaFinalizadora().equals("LIMPA")|| ((EventoTeclado)ev).getTeclaFinalizadora().equals("PAGE_DOWN"))
	    			{
	       			    EOF = false;
	    			    
	       			    // LIMPA and PAGE_DOWN both go back one page and never below page 0. For
	       			    // example, from page 2 the next draw starts at index 9.
	       			    if (--paginaAtual <=0)
	    			        paginaAtual = 0;
	    			    
	    			    posicaoAtual = paginaAtual * limiteTela;
	    			    if (posicaoAtual <= 0) posicaoAtual = 0;
	    			    ehParaPaginar = true;
	    			    continue;

	    			}
	       			else if(((EventoTeclado)ev).getTeclaFinalizadora().equals("X"))
	    			{
	       			    // X moves forward only while the list end has not been reached, and the
	       			    // draw continues from posicaoAtual as the last fill left it. With 20
	       			    // entries the last page index is (20 - 9 + 2) / 9 = 1, so a press from
	       			    // page 1 stops redrawing.
	       			    if (!EOF)
	       			        paginaAtual++;
	       			    
	       			    if (paginaAtual > (vFormasValor.size() - limiteTela + 2) / limiteTela)
	       			    {
	       			        ehParaPaginar = false;
	       			    }else
	       			    {
	       			        ehParaPaginar = true;
	       			    }
	       			    continue;
	    			}
	    			else if(!((EventoTeclado)ev).getTeclaFinalizadora().equals("DINHEIRO") && 
	    					   !((EventoTeclado)ev).getTeclaFinalizadora().equals("CHEQUE") &&
	    					   !((EventoTeclado)ev).getTeclaFinalizadora().equals("CHEQUEPRE") &&
	    					   !((EventoTeclado)ev).getTeclaFinalizadora().equals("TEFCREDITO") &&
	    					   !((EventoTeclado)ev).getTeclaFinalizadora().equals("TEFDEBITO") &&
	    					   !((EventoTeclado)ev).getTeclaFinalizadora().equals("TECLA_PAGTO_CARTAO_PROPRIO") &&
			   			       !((EventoTeclado)ev).getTeclaFinalizadora().equals("FINANCIAMENTO") &&
			   			       !((EventoTeclado)ev).getTeclaFinalizadora().equals("TROCA") &&
			   				   !((EventoTeclado)ev).getTeclaFinalizadora().equals("CARTAO_OFF") &&
			   				   !((EventoTeclado)ev).getTeclaFinalizadora().equals("DEVOLUCAO") &&
			   				   !((EventoTeclado)ev).getTeclaFinalizadora().equals("VENDA SECAO") &&
			   				   !((EventoTeclado)ev).getTeclaFinalizadora().equals("TECLA_PAGTO_CARTAO_CREDITO")&&
			   				   !((EventoTeclado)ev).getTeclaFinalizadora().equals("CLIENTE_CREDIARIO")&&
			   				   !((EventoTeclado)ev).getTeclaFinalizadora().equals("CANCELA_QUALQUER_ITEM") 
			   				   && !((EventoTeclado)ev).getTeclaFinalizadora().equals("TECLA_NOVO_CARTAO_PRESENTE"))
	    			{
	       			    ehParaPaginar = false;
	    				exibeMensagemDisplayPendente(componente, evento);
	    				continue;
	    			}
	    			else
	    			{
	    				boolean podePagarPorEstaForma = false;
	    				String tecla = ((EventoTeclado)ev).getTeclaFinalizadora();
	    				
	    				// The keys TECLA_PAGTO_CARTAO_PROPRIO, TECLA_PAGTO_CARTAO_CREDITO, VENDA
	    				// SECAO and TECLA_NOVO_CARTAO_PRESENTE are allowed only when form code
	    				// 998, 9, 107 or 50 respectively is among the listed amounts. Entries
	    				// without a description are skipped in these searches.
	    				if(tecla.equalsIgnoreCase("TECLA_PAGTO_CARTAO_PROPRIO"))
	    				{
		    				for (int i =0; i < vFormasValor.size(); i++)
		    				{
		    					ElementosPagamento ep = (ElementosPagamento) vFormasValor.get(i);
		    					
		    					if (ep != null && ep.getDescricaoForma() != null)
		    					{
		    					    if (ep.getCodigoForma().equalsIgnoreCase("998"))
		    					    {
			    					    podePagarPorEstaForma = true;
					    				break;
		    					    }
		    					}
		    				}
	    				}
	    				else if(tecla.equalsIgnoreCase("TECLA_PAGTO_CARTAO_CREDITO"))
	    				{
		    				for (int i =0; i < vFormasValor.size(); i++)
		    				{
		    					ElementosPagamento ep = (ElementosPagamento) vFormasValor.get(i);
		    					
		    					if(ep != null && ep.getDescricaoForma() != null)
		    					{
		    					    if(ep.getCodigoForma().equalsIgnoreCase("9"))
		    					    {
			    					    podePagarPorEstaForma = true;
					    				break;
		    					    }
		    					}
		    				}
	    				}
	    				else if(tecla.equalsIgnoreCase("VENDA SECAO"))
	    				{
		    				for (int i =0; i < vFormasValor.size(); i++)
		    				{
		    					ElementosPagamento ep = (ElementosPagamento)vFormasValor.get(i);
		    					
		    					if(ep != null && ep.getDescricaoForma() != null)
		    					{
		    					    if(ep.getCodigoForma().equalsIgnoreCase("107"))
		    					    {
			    					    podePagarPorEstaForma = true;
					    				break;
		    					    }
		    					}
		    				}
	    				}
	    				else if(tecla.equalsIgnoreCase("TECLA_NOVO_CARTAO_PRESENTE"))
	    				{
		    				for (int i =0; i < vFormasValor.size(); i++)
		    				{
		    					ElementosPagamento ep = (ElementosPagamento)vFormasValor.get(i);
		    					
		    					if(ep != null && ep.getDescricaoForma() != null) 
		    					{
		    					    if(ep.getCodigoForma().equalsIgnoreCase("50"))
		    					    {
			    					    podePagarPorEstaForma = true;
					    				break;
		    					    }
		    					}
		    				}
	    				}
	    				else if(tecla.equalsIgnoreCase("TROCA"))
	    				{
	    					// The typed string is read in cents, so 1500 becomes 15.00. It is
	    					// accepted only if it does not exceed the map amount for form 25;
	    					// otherwise that amount is kept to be shown as the maximum. Without an
	    					// event source, the typed value stays zero and passes.
	    					CSIBigDecimal valorLido = CSIBigDecimal.ZERO;
	    				
	    					if(evento != null && evento.getSource() != null)
							{
		    					String stringLida = ((EventoTeclado)ev).getStringLida();
								valorLido = new CSIBigDecimal(stringLida).movePointLeft(2);
			    			}
	    					
		    				for (int i =0; i < vFormasValor.size(); i++)
		    				{
		    					ElementosPagamento ep = (ElementosPagamento)vFormasValor.get(i);
		    					
		    					if(ep != null && ep.getDescricaoForma() != null)
		    					{
		    					    if(ep.getCodigoForma().equalsIgnoreCase("25"))
		    					    {
		    					        if (ep.getValorForma() != null && hashFormasvalor.containsKey("25"))
		    					        {
		    					            // se o valor lido for maior que o valor para recebimento nao eh permitido seguir na transacao;
		    					            // armazenando o valor maximo para exibir no display
		    					            if (valorLido.lesserOrEquals((CSIBigDecimal)hashFormasvalor.get("25")))
		    					            {
			    					            podePagarPorEstaForma = true;
					    				        break;
		    					            }else
		    					            {
		    					                valorMaximo = (CSIBigDecimal)hashFormasvalor.get("25");
		    					            }
		    					        }
		    					    }
		    					}
		    				}
	    				}
	    				else
	    				{
	    					// The remaining accepted keys have no form check here.
	    					podePagarPorEstaForma = true;
	    				}
	    				
	    				// An open campaign amount blocks every key except
	    				// TECLA_PAGTO_CARTAO_PROPRIO and CANCELA_QUALQUER_ITEM, until form 998
	    				// credit receipts reach the campaign value.
	    				if(!tecla.equalsIgnoreCase("TECLA_PAGTO_CARTAO_PROPRIO") &&
	    			       !tecla.equalsIgnoreCase("CANCELA_QUALQUER_ITEM") &&
	    					existeCampanhaPendente(cmos, componente))
	    				{
	    					podePagarPorEstaForma = false;
	    				}
	    				
	    				// A rejection shows a 40-column operator message and waits for VOLTA. When
	    				// the TROCA check set a maximum, a second 40-column line shows it. The
	    				// total owed is then reprinted and the page is kept.
	    				if(podePagarPorEstaForma == false)
	    				{
	    	        	    control.limpaDisplay("Operador");
	    	        		
	    	        	    if (valorMaximo.greater(CSIBigDecimal.ZERO))
	    	        	    {
	    					   control.esperaVolta(StringUtil.completaString(MensagensPDV.getDescricao("PDV1091"), 40, ' ', false)  +
	    							   StringUtil.completaString((MensagensPDV.getDescricao("VALOR_MAXIMO") + ": " + StringUtil.completeStringCHAR(componente.getConfiguracao().getParametroInternacionalizacao().numeroToString(valorMaximo),40)), 40, ' ', false), "","");
	    	        	    }else
	    	        	    {
	    	        	        control.esperaVolta(StringUtil.completaString(MensagensPDV.getDescricao("PDV1091"), 40, ' ', false),"","");
	    	        	    }
		    				exibeMensagemDisplayPendente(componente, evento);
		    				ehParaPaginar = false;
		    				continue;
	    				}
	    				
	    				// For an accepted key, the key name and typed string go into the CMOS
	    				// event queue, and the loop ends through the cleanup below.
	    				if(evento != null && evento.getSource() != null)
						{
	    					String stringLida = ((EventoTeclado)ev).getStringLida();
	    					CSIDebug.println("MicExibeTelaTecebimentoPendente::tecla - " + stringLida);
	    					EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)(evento.getSource()), ((EventoTeclado)ev).getTeclaFinalizadora(),stringLida);
					    	cmos.incluiElementoFilaEventos(eventoTransicao);
						}
	    				else if(cmos.getProximoEstado() != null && cmos.getProximoEstado() instanceof EstadoPDV)
	    				{
							((EstadoPDV)cmos.getProximoEstado()).setMensagemDisplay("Recebimento Invalido Tecle [VOLTA]");
	    				}
	    			}
	    		}
	    		else
	    		{
	    			// Non-keyboard events are ignored and the loop runs again with the current
	    			// flags. If ehParaPaginar is true, this redraws starting from posicaoAtual.
	    			continue;
	    		}
	    	} catch (ExcecaoLocal e) 
	    	{
	    		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", 
	    				e, 
	    				componente.getEstadoMacroOperacao(),
	    				new String[]{this.getClass().getName()}, 
	    				componente.getNumeroTransacao(),
	    				componente.getConfiguracao().getNumeroComponente(),
	    				componente.getConfiguracao().getCodigoLoja());
	    		componente.trataExcecaoMic(transacaoErro, "ERRO18");
	    		return 0;
	    	} catch (ExcecaoNaoLocal e) {
	    		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", 
	    				e, 
	    				componente.getEstadoMacroOperacao(),
	    				new String[]{this.getClass().getName()}, 
	    				componente.getNumeroTransacao(),
	    				componente.getConfiguracao().getNumeroComponente(),
	    				componente.getConfiguracao().getCodigoLoja());
	    		componente.trataExcecaoMic(transacaoErro, "ERRO18");
	    		return 0;
	    	}
	    	// Reached only after an accepted payment key, or after VOLTA with no event source. It
	    	// clears the power-off message, its type and mask, and the display message held in
	    	// CMOS.
	    	try {
	    		//limpando o diplay do operador
	    		cmos.setMsgDiplayPowerOff(null);
	    		cmos.setTipoMsgDiplayPowerOff(null);
	    		cmos.setMascaraDiplayPowerOff(null);
	    		cmos.setMensagemDisplay(null);

	    		return 0;
	    	} catch (ExcecaoNaoLocal e) {
	    		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
	    				e, 
	    				componente.getEstadoMacroOperacao(),
	    				new String[]{this.getClass().getName()}, 
	    				componente.getNumeroTransacao(),
	    				componente.getConfiguracao().getNumeroComponente(),
	    				componente.getConfiguracao().getCodigoLoja());
	    		componente.trataExcecaoMic(transacaoErro, "ERRO3");
	    		return 0;
	    	}
		}
	}
	
	/**
	 * Writes one summary line, to FORMA_REC_1 onward, for each operation type whose entry values
	 * sum above zero, and rewrites TOTAL_PENDENTE with the running sum after every type. Types
	 * with a zero sum use no line but still count toward the total. Null entries or values are
	 * skipped, and missing fields are ignored. The Hashtable's enumeration order decides which
	 * types get lines.
	 */
	private void atualizaOperacoesPendentes(GerenciadorCMOS cmos, Dicionario dic, Hashtable hash)
	{
		if(hash != null)
		{
			int posicaoAtual = 1;
	
			CSIBigDecimal valorPendenteTotal = CSIBigDecimal.ZERO;
	
			Enumeration enumeration = hash.keys();
			// Stops once seven lines have been written, even if more types remain.
			while(enumeration.hasMoreElements() && posicaoAtual < 8)
			{
				String tipoOperacao = (String)enumeration.nextElement();
	
				Vector objetos = (Vector)hash.get(tipoOperacao);
	
				if(objetos != null)
				{
					CSIBigDecimal valorOperacao = CSIBigDecimal.ZERO;
				    for(int k = 0; k<objetos.size(); k++)
				    {
						ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans)objetos.elementAt(k);
	
					    if(obj != null && obj.getValorTransacao() != null)
					    	valorOperacao = valorOperacao.add(obj.getValorTransacao());
				    }
				    
					try{
						if(valorOperacao.greater(CSIBigDecimal.ZERO))
						{
							((CampoCompleto)dic.getConjuntoCampos().getCampo("FORMA_REC_" + posicaoAtual)).setValorAtual(ajustaLinhaImpressao(tipoOperacao, valorOperacao));
							posicaoAtual++;
						}
	
						valorPendenteTotal = valorPendenteTotal.add(valorOperacao);
	
					    ((CampoCompleto)dic.getConjuntoCampos().getCampo("TOTAL_PENDENTE")).setValorAtual(ajustaLinhaImpressao("TOTAL PENDENTE", valorPendenteTotal));
					}
					catch(ExcecaoCampoNaoEncontrado e){}
				}
			}
		}
	}

	/**
	 * Maps each receiving form's key string to its description, read inside a products-bank
	 * transaction. Any of the caught lookup errors rolls back and yields an empty map, so the row
	 * descriptions are then null.
	 */
	private Hashtable buscaDescricaoFormasRecebimento(Componente componente)
	{
		Collection col = null;
		Hashtable hash = new Hashtable();

		try {
			componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			col = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca();
			componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoObjetoInexistente e) {
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (Exception e1) {}
		} catch (ExcecaoErroCAD e) {
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (Exception e1) {}
		} catch (ExcecaoP2k e) {
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (Exception e1) {}
		}

		if(col != null)
		{
			Iterator iterator = col.iterator();
			
			while(iterator.hasNext())
			{
				FormasRecebimento forma = (FormasRecebimento)iterator.next();
				
				hash.put(forma.getChaveString(), forma.getDescricao());
			}
		}
		return hash;
	}
	/**
	 * Builds a 38-column display row. The name is cut to 25 characters and padded with spaces to
	 * fill the width left by the amount, which is formatted with two decimals. For example, a
	 * 6-character amount leaves 32 columns for the name. A zero amount prints no number, which
	 * gives the blank rows used for unfilled page slots.
	 */
	private String ajustaLinhaImpressao(String tipoOperacao, CSIBigDecimal valor)
	{
		int tamanhoLinha = 38;

		if(tipoOperacao != null && tipoOperacao.length() > 25)
			tipoOperacao = tipoOperacao.substring(0, 25);

		String valorString = "";
		if(!valor.equals(CSIBigDecimal.ZERO))
			valorString = StringUtil.numeroToString(valor, 2, 0, ",", ".", true);

		int tamanhoValor = valorString.length();

		int tamanhoFinal = tamanhoLinha - tamanhoValor;

		return StringUtil.completaString(tipoOperacao, tamanhoFinal, ' ', false) + valorString;
	}

	/**
	 * Puts the ENOP08 text on the left and the formatted amount on the right so the line fills the
	 * display width, with at least one space between them. For 40 columns, a 10-character text and
	 * an 8-character amount, the loop runs from 10 to 29, giving 22 spaces and a 40-character
	 * line.
	 */
	protected final String converteTotalDivida(ControladorPerifericos control,
			ParametrosInternacionalizacao inter,
			CSIBigDecimal totalVenda)
	{
		String sDivida = inter.numeroToString(totalVenda);
		int numCol = control.getDisplay().getNumColunas();
		String msg = MensagensPDV.getDescricao("ENOP08");
		String espacos = " ";

		for(int i = msg.length(); i < (numCol - sDivida.length() - 1) ; i++)
			espacos += " ";

		String res = msg + espacos + sDivida;
		return res;
	}
	
	/**
	 * Builds the map from form code to amount, starting from the bank's forms, and stores it in
	 * CMOS together with the sum of all pending operation values. Each operation type's summed
	 * value is handed to atualiza for the forms configured for that type, or to atualizaTodaHash
	 * for types payable in any form. Types not matched below add to the total but to no form.
	 */
	protected void inicializaHashFormasValor(Componente componente, GerenciadorCMOS cmos)
	{
		Hashtable hash = buscaFormasRecebimentoBanco(componente);

		Hashtable hashOperacao = cmos.getMapOperacaoValor();

		CSIDebug.println("MicExibeTelaRecebimentoPendente::Hash operação - "+hashOperacao);	

		if(hashOperacao != null)
		{
		    Enumeration enumeration = hashOperacao.keys();

			CSIBigDecimal valorTotalPendente = CSIBigDecimal.ZERO;

			while(enumeration.hasMoreElements())
			{
				String tipoOperacao = (String)enumeration.nextElement();
				CSIDebug.println("MicExibeTelaRecebimentoPendente::tipoOperacao - "+tipoOperacao);

				// Operation descriptions are used as map keys; when no description is found, the
				// raw type name is kept.
				String temp = TiposOperacao.getDescricao(tipoOperacao);
				
				if(temp == null || temp.equals("") || temp.startsWith("Total not Found"))
				    temp = tipoOperacao;

				CSIDebug.println("MicExibeTelaRecebimentoPendente::temp - "+temp);

				Vector vetor = (Vector)hashOperacao.get(temp);

				CSIDebug.println("MicExibeTelaRecebimentoPendente::vetor - "+vetor);
				
				CSIBigDecimal valorPorOperacao = CSIBigDecimal.ZERO; 
				for(int i = 0; i < vetor.size(); i++)
				{
					ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans) vetor.elementAt(i);
					valorPorOperacao = valorPorOperacao.add(obj.getValorTransacao());
					CSIDebug.println("MicExibeTelaRecebimentoPendente::valorPorOperacao - " + valorPorOperacao);
				}

				valorTotalPendente = valorTotalPendente.add(valorPorOperacao);					    	
					    	
				// Digital credit is split by operator. Each operator's own value, not the summed
				// value, goes to the forms configured for its company among the six
				// EMP_CRED_DIGITAL parameters.
				if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("CREDITO_DIGITAL"))) 
				{
					Vector vetorDeOperadoras = getVetorDeOperadoras(componente);

				    String[] formas =  {ParametrosGeraisPDV.getDescricao("EMP_CRED_DIGITAL_0"),
							            ParametrosGeraisPDV.getDescricao("EMP_CRED_DIGITAL_1"),
					                    ParametrosGeraisPDV.getDescricao("EMP_CRED_DIGITAL_2"),
			    			            ParametrosGeraisPDV.getDescricao("EMP_CRED_DIGITAL_3"),
			    			            ParametrosGeraisPDV.getDescricao("EMP_CRED_DIGITAL_4"),
			    			            ParametrosGeraisPDV.getDescricao("EMP_CRED_DIGITAL_5")};
					
					CSIDebug.println("MicExibeTelaRecebimentoPendente::inicializaHashFormasValor - vetorDeOperadoras.size() = "+vetorDeOperadoras.size());
					for(int j = 0; j<vetorDeOperadoras.size(); j++)
				    {
						ParamsTransCreditoDigital operacao = (ParamsTransCreditoDigital) vetorDeOperadoras.get(j);
						String[] formasOperadora = getFormasOperadora(formas, operacao.getCodigoEmpresa());
					    
						CSIDebug.println("MicExibeTelaRecebimentoPendente::inicializaHashFormasValor::formasOperadora.length = "+formasOperadora.length);
						
						if(formasOperadora.length > 0)
						{
						    for(int w = 0; w<formasOperadora.length; w++)
						    {
								if(formasOperadora[w]!=null && !formasOperadora[w].equalsIgnoreCase("")) 
								{
								    CSIDebug.println("MicExibeTelaRecebimentoPendente::inicializaHashFormasValor::formasOperadora["+w+"] = "+formasOperadora[w]);
								    CSIDebug.println("MicExibeTelaRecebimentoPendente::inicializaHashFormasValor::hash = "+hash);
								    atualiza(operacao.getValor(),formasOperadora[w], hash);
								}
						    }
						}
				    }
				}
				else if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("PAGAMENTO_CREDIARIO")))
				{
					String formaHabilitadas = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_CREDIARIO");
					atualiza(valorPorOperacao, formaHabilitadas,hash);
				}
				else if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("GARANTIA_COMPLEMENTAR_AVULSA")))
				{				
					String formaHabilitadas = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_GARANTIA_AVULSA");
					atualiza(valorPorOperacao, formaHabilitadas,hash);
				}
				else if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("VENDA_CUPOM_FISCAL")))
				{
					// For fiscal sales, the campaign part goes to form 998 and the rest to all
					// forms. Once total receipts reach the campaign value, that part drops to
					// zero. For example, with a sale of 100, a campaign of 60 and receipts of 20,
					// 60 goes to 998 and 40 to all forms. With receipts of 70, 0 goes to 998 and
					// 100 to all forms. A negative remainder is not applied.
					CSIBigDecimal valorCampanha = valorTransacaoComCampanha(cmos, componente);
					CSIBigDecimal valorRecebimento = getValorRecebimentoBruto(cmos);
					
					if(valorRecebimento.greaterOrEquals(valorCampanha))
						valorCampanha = CSIBigDecimal.ZERO;
					
					CSIBigDecimal valorTotalSubtraidoCampanha = valorPorOperacao.subtract(valorCampanha);
					
					atualiza(valorCampanha, "998", hash);
					
					if(valorTotalSubtraidoCampanha.signum() != -1)
						atualizaTodaHash(valorTotalSubtraidoCampanha,hash);
				}
				else if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("VENDA_CUPOM_NAO_FISCAL")))
				{
						// Cupom nao fiscal pode ser recebido em qualquer forma de pagamento
						atualizaTodaHash(valorPorOperacao,hash);
				}
				else if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("COMPRA_VALE")) ||
						tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("COMPRA_NOVO_VALE")))
				{
					String formaHabilitadas = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_COMPRA_CARTAO_PRESENTE");
					atualiza(valorPorOperacao, formaHabilitadas,hash);
				}
				else if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("CONTRATO_AVULSO")))
				{
					String formaHabilitadas = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_CONTRATO_AVULSO");
					atualiza(valorPorOperacao, formaHabilitadas,hash);
				}
				
				CSIDebug.println("MicExibeTelaRecebimentoPendente::hash final - "+hash);
			}
			
			CSIDebug.println("MicExibeTelaRecebimentoPendente :: valorTotalPendente :: " + valorTotalPendente);

			// A failure to store the total is only logged, and a failure to store the map is
			// ignored.
			try{
				cmos.setValorTotal(valorTotalPendente);
			} catch (ExcecaoNaoLocal e1) {
				CSIDebug.println("MicExibeTelaRecebimentoPendente :: " + e1);
				CSIDebug.println(e1);
			}

			try{
				cmos.setMapPagamentoValorAReceber(hash);
			} catch (ExcecaoNaoLocal e) {}
		}
	}
	
	/**
	 * Reduces every form amount in the CMOS map by what has already been received, never below
	 * zero. The received sum adds each receipt, minus the gross down payment on credit receipts.
	 * For a cash receipt in a form that gives no change, a stored change option replaces the
	 * running sum with its net value. For example, {1: 100, 998: 100} with 30 received and no
	 * campaign gives {1: 70, 998: 70}.
	 */
	private void ajustaHashRecebimentos(GerenciadorCMOS cmos, Componente componente)
	{
		int numeroRecebimentos = cmos.getNumRecebimento();
		
		CSIDebug.println("MicExibeTelaRecebimentoPendente::Num recebimentos - " + numeroRecebimentos);

		CSIBigDecimal valorRec = CSIBigDecimal.ZERO;

		for(int i = 1; i <= numeroRecebimentos; i++)
		{ 
			Recebimento rec = cmos.getRecebimento(i);
			valorRec = valorRec.add(rec.getValorRecebimento());	

			if(rec instanceof RecebimentoAPrazo)
			{
				if(((RecebimentoAPrazo)rec).getEntrada() != null)
					valorRec = valorRec.subtract(((RecebimentoAPrazo)rec).getEntrada().getValorBruto());
			}
			else if(rec instanceof RecebimentoAVista)
			{
				if(isFormaNaoDevolveTroco(((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor()))
				{
					ObjetoOpcaoDeTroco obj = buscaObjetoOpcaoDeTroco(cmos, i);
					if(obj != null)
						valorRec = obj.getValorLiquidoRecebimento();
				}
			}
		}

		// Desconta o valor recebido no cartao proprio (forma 998) do total
		// restante da venda em que algum item participa de campanha
		CSIBigDecimal valorTransacaoCampanha = valorTransacaoComCampanha(cmos, componente); 

		// When form 998 credit receipts cover the campaign value, the campaign value is cleared
		// and all forms are reduced by the full received sum. While part of the campaign is still
		// open, those receipts are below it, so only form 998 is reduced and the other forms keep
		// their amount.
		CSIBigDecimal valorRecebimentos = buscaTotalRecebimentoCartaoPernambucanas(cmos);
		if(valorRecebimentos.greaterOrEquals(valorTransacaoCampanha))
		{
			valorTransacaoCampanha = CSIBigDecimal.ZERO;
		}
		CSIBigDecimal valorDiferenca = valorRecebimentos.subtract(valorTransacaoCampanha);

		Hashtable hash = cmos.getMapPagamentoValorAReceber();
		Enumeration chaves = hash.keys();
		while(chaves.hasMoreElements())
		{
			String chave = (String)chaves.nextElement();
			CSIBigDecimal valForma = (CSIBigDecimal)hash.get(chave);
			
			if(valorTransacaoCampanha.equals(CSIBigDecimal.ZERO))
			{
				valForma = valForma.subtract(valorRec);
			}
			else
			{
				if(valorTransacaoCampanha.greaterOrEquals(valorRecebimentos) &&
				   chave.equals("998"))
				{
						valForma = valForma.subtract(valorRec);
				}
				else if(valorRecebimentos.greaterOrEquals(valorTransacaoCampanha))
				{
					if(chave.equals("998"))
					{
						valForma = valForma.subtract(valorRec);
					}
					else
					{
						valForma = valForma.subtract(valorDiferenca);
					}
				}
			}
			
			if(valForma.lesser(CSIBigDecimal.ZERO))
			    valForma = CSIBigDecimal.ZERO;
			
			hash.put(chave, valForma);
			
		}

		return;
	}

	/**
	 * Same receipt sum as ajustaHashRecebimentos but without removing down payments. It is used to
	 * decide whether the campaign part is already covered.
	 */
	private CSIBigDecimal getValorRecebimentoBruto(GerenciadorCMOS cmos)
	{
		int numeroRecebimentos = cmos.getNumRecebimento();
		
		CSIDebug.println("MicExibeTelaRecebimentoPendente::Num recebimentos - " + numeroRecebimentos);

		CSIBigDecimal valorRec = CSIBigDecimal.ZERO;

		for(int i = 1; i <= numeroRecebimentos; i++)
		{ 
			Recebimento rec = cmos.getRecebimento(i);
			valorRec = valorRec.add(rec.getValorRecebimento());	

			if(rec instanceof RecebimentoAVista)
			{
				if(isFormaNaoDevolveTroco(((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor()))
				{
					ObjetoOpcaoDeTroco obj = buscaObjetoOpcaoDeTroco(cmos, i);
					if(obj != null)
						valorRec = obj.getValorLiquidoRecebimento();
				}
			}
		}
		
		return valorRec;
	}
	
	/**
	 * One row of the paged list: form code, description and remaining amount. The natural order is
	 * ascending numeric form code, and a code that does not parse raises NumberFormatException
	 * during sorting.
	 */
	class ElementosPagamento implements Comparable {

	    private String codigoForma;
	    private String descricaoForma;
	    private CSIBigDecimal valorForma;
	    
	    public ElementosPagamento(String codigoForma, String descricaoForma, CSIBigDecimal valorForma)
	    {
	        this.codigoForma = codigoForma;
	        this.descricaoForma = descricaoForma;
	        this.valorForma = valorForma;
	    }

	    public String getCodigoForma() {
    	  return codigoForma;
	    }
	    public void setCodigoForma(String codigoForma) {
    	  this.codigoForma = codigoForma;
	    }
	    
	    public String getDescricaoForma() {
    	  return descricaoForma;
	    }
	    public void setDescricaoForma(String descricaoForma) {
    	  this.descricaoForma = descricaoForma;
	    }
	    
	    public CSIBigDecimal getValorForma() {
    	  return valorForma;
	    }
	    public void setValorForma(CSIBigDecimal valorForma) {
    	  this.valorForma = valorForma;
	    }

		public int compareTo(Object o) {
    		ElementosPagamento ep = (ElementosPagamento)o;
    		
    		if (Integer.parseInt(ep.getCodigoForma()) > Integer.parseInt(this.codigoForma))
    			return -1;
    		else if (Integer.parseInt(ep.getCodigoForma()) < Integer.parseInt(this.codigoForma))
    			return 1;
    		else return 0;
    	}
	}
	
	/**
	 * Prints the amount owed on the operator display, with an input mask and all keys enabled, and
	 * records the operation type PAGAMENTO_PENDENTE. In the RECEBIMENTO_PAGTO_PENDENTE state it
	 * shows the stored debt, reloading it from the pending value when a VOLTA event finds it at or
	 * below zero. In any other state, a VOLTA event returns 1 without printing; otherwise the
	 * pending value becomes the debt. Display errors are only logged and the result is 0.
	 */
	private int exibeMensagemDisplayPendente(Componente componente,EventoTransicaoEstado evento )
	{
		
	    ControladorPerifericos control = componente.getPerifericos();

		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();		
		
		try
		{
		    if (evento != null)
	            CSIDebug.println("MicExibeTelaRecebimentoPendente::ID Evento - " + evento.getIdEvento());

		    CSIBigDecimal valorExibido = CSIBigDecimal.ZERO;
		    
	        if ((cmos.getEstado() != null) && (cmos.getEstado().getEstado() != null) && (cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO_PAGTO_PENDENTE" )))
            {
                valorExibido = cmos.getTotalDivida();
                CSIDebug.println("MicExibeTelaRecebimentoPendente::Opção 1 - " + valorExibido);	
                
                if ((evento != null) && (evento.getIdEvento() != null) && (evento.getIdEvento().equalsIgnoreCase("VOLTA")) &&
                        (cmos.getTotalDivida() != null) && (cmos.getTotalDivida().lesserOrEquals(CSIBigDecimal.ZERO)))
                {
                    cmos.setTotalDivida(cmos.getValorPendente());
                    
                    valorExibido = cmos.getTotalDivida();
                }
                
            }else
            {
                if ((evento != null) && (evento.getIdEvento() != null) && (evento.getIdEvento().equalsIgnoreCase("VOLTA")))
                {
                    return 1; 
                }else
                {
                    valorExibido = cmos.getValorPendente();
                    cmos.setTotalDivida(cmos.getValorPendente());
                    CSIDebug.println("MicExibeTelaRecebimentoPendente::Opção 2 - " + valorExibido);	
                }
                
            }
            
            
			cmos.setTipoDeOperacao("PAGAMENTO_PENDENTE");
			String msg = converteTotalDivida(control, componente.getConfiguracao().getParametroInternacionalizacao(), valorExibido);
		    control.limpaDisplay("Ambos");
		   control.imprimeDisplayOperador(msg,"Z.ZZZ.ZZ9,99",ConstantesComponentes.TODAS_TECLAS);
		} catch (ExcecaoNaoLocal e) {
		    CSIDebug.println(e);		}
		return 0;

	}
	
	/**
	 * True when the code appears in the comma-separated FORMAS_QUE_NAO_DEVOLVEM_TROCO parameter,
	 * with spaces ignored. For example, "1, 5" matches code 5 but not 15. A missing parameter
	 * gives false.
	 */
	private boolean isFormaNaoDevolveTroco(int codigo)
	{
		boolean formaNaoDevolveTroco = false;
		
		boolean existe = ParametrosGeraisPDV.existeConstante("FORMAS_QUE_NAO_DEVOLVEM_TROCO");
		if(existe)
		{
			String line = ParametrosGeraisPDV.getDescricao("FORMAS_QUE_NAO_DEVOLVEM_TROCO").trim();
			String[] linha = line.split(",");
			for(int i = 0; i < linha.length; i++)
			{
				if(linha[i].trim().equals(Integer.toString(codigo)))
				{
					formaNaoDevolveTroco = true;
					return formaNaoDevolveTroco;
				}
			}
			return formaNaoDevolveTroco;
		}
		return formaNaoDevolveTroco;
	}
	
	/**
	 * Returns the change option stored under the receipt number as an Integer key, or null when
	 * there are no receipts, no change map, or no entry for that number.
	 */
	private ObjetoOpcaoDeTroco buscaObjetoOpcaoDeTroco(GerenciadorCMOS cmos, int numRecebimento)
	{
		ObjetoOpcaoDeTroco obj = null; 
		
		if(cmos.getNumRecebimento() > 0 &&
		   cmos.getHashTrocoEmPendente() != null &&
		   !cmos.getHashTrocoEmPendente().isEmpty())
		{
			if(cmos.getHashTrocoEmPendente().containsKey(new Integer(numRecebimento)))
				obj = (ObjetoOpcaoDeTroco)cmos.getHashTrocoEmPendente().get(new Integer(numRecebimento));
		}
		
		return obj;
	}
	
	/**
	 * Sums the values of fiscal-sale transactions that used at least one campaign whose payment
	 * flag is "S". Each transaction is loaded from the local log, and the break adds its value
	 * once even when several campaigns carry the flag. Transactions that cannot be loaded are
	 * logged and add nothing.
	 */
	private CSIBigDecimal valorTransacaoComCampanha(GerenciadorCMOS cmos, Componente componente)
	{
		CSIBigDecimal resposta = CSIBigDecimal.ZERO;
		
		ChaveTransacao chaveTransacao = null;  
		Hashtable hashOperacao = cmos.getMapOperacaoValor();
	    Enumeration enumeration = hashOperacao.keys();

	    while(enumeration.hasMoreElements())
		{
			String tipoOperacao = (String)enumeration.nextElement();
			if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("VENDA_CUPOM_FISCAL")))
			{
				String temp = TiposOperacao.getDescricao(tipoOperacao);
				if(temp == null || temp.equals("") || temp.startsWith("Total not Found"))
				    temp = tipoOperacao;

				CSIDebug.println("MicExibeTelaRecebimentoPendente::temp - "+temp);

				Vector vetor = (Vector)hashOperacao.get(temp);
				for(int i = 0; i < vetor.size(); i++)
				{
					ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans) vetor.elementAt(i);
					chaveTransacao = obj.getChaveTransacao();
					CSIDebug.println("MicExibeTelaRecebimentoPendente::valorPorOperacao - " + chaveTransacao);
					
					try 
					{
						Transacao transacao = buscaTransacaoLocal(componente, chaveTransacao);
						if(transacao instanceof TransVendaComPedidoExtensivel)
						{
							TransVendaComPedidoExtensivel transVendaComPedidoExtensivel = (TransVendaComPedidoExtensivel)transacao;
							if( (transVendaComPedidoExtensivel.getCampanhasUtilizadas() != null) &&
								(!transVendaComPedidoExtensivel.getCampanhasUtilizadas().isEmpty()) )
							{
								Iterator iterator = transVendaComPedidoExtensivel.getCampanhasUtilizadas().iterator();
								while(iterator.hasNext())
								{
									ObjetoCampanha objetoCampanha = (ObjetoCampanha)iterator.next();
									if( (objetoCampanha.getPagaCartaoPernamb() != null) &&
										 (objetoCampanha.getPagaCartaoPernamb().equals("S")) )
									{	
										CSIDebug.println("MicExibeTelaRecebimentoPendente :: valorTransacaoComCampanha :: campanha "+objetoCampanha.getCodigoCampanha()+" COM obrigatoriedade");
										resposta = resposta.add(obj.getValorTransacao());
										break;
									}
									else
									{
										CSIDebug.println("MicExibeTelaRecebimentoPendente :: valorTransacaoComCampanha :: campanha "+objetoCampanha.getCodigoCampanha()+" SEM obrigatoriedade");
									}
								}
							}
						}
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println("" + e);
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println("" + e);
					}
				}
			}
		}
		return resposta;
	}	
	
	/**
	 * True when a campaign amount exists and form 998 credit receipts are still below it. For
	 * example, a campaign of 60 with 40 received gives true; with 60 received it gives false.
	 */
	private boolean existeCampanhaPendente(GerenciadorCMOS cmos, Componente componente)
	{
		boolean resposta = false;
		
		CSIBigDecimal valorCampanha = valorTransacaoComCampanha(cmos, componente); 

		if( (valorCampanha.greater(CSIBigDecimal.ZERO)) &&
			 (buscaTotalRecebimentoCartaoPernambucanas(cmos).lesser(valorCampanha)) )
		{
			resposta = true;
		}													   
									   
		return resposta;
	}
	
	/**
	 * Sums the receipts numbered 1 to getNumRecebimento that are credit receipts with form 998.
	 */
	private CSIBigDecimal buscaTotalRecebimentoCartaoPernambucanas(GerenciadorCMOS cmos)
	{
		CSIBigDecimal resposta = CSIBigDecimal.ZERO;
		
		// Receipt numbers start at 1, so the loop bound is one past the count.
		int quantRecebimento = cmos.getNumRecebimento() + 1;
		for(int count = 1; count < quantRecebimento; count++)
		{
			Recebimento recebimento = cmos.getRecebimento(count);
			if( (recebimento instanceof RecebimentoAPrazo) &&
				 (recebimento.getFormaRecebimentoAssociada().toString().equals("998")) )
			{
				resposta = resposta.add(recebimento.getValorRecebimento());
			}
		}
		
		return resposta;
	}

	/**
	 * Loads a transaction by key from the transaction log inside a transaction-bank transaction.
	 * Every failure rolls back, ignoring rollback errors, and is rethrown. A missing transaction
	 * is rethrown as is after its stack trace is logged, and ExcecaoLocal is wrapped in
	 * ExcecaoNaoLocal.
	 */
	private Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao) 
	throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
    	
    	CADBancoTransacoes cadBanco = null;
    	Transacao transacao = null;
		//Procura na CAD
		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();

			cadBanco.beginTransaction(6);
			
			TLog tlog = concentrador.getCadastroTransacoes();
			
			CSIDebug.println("MicExibeTelaRecebimentoPendente :: buscaTransacaoLocal -> tlog.busca()");
			
			transacao = tlog.busca(chavetransacao);
			
			CSIDebug.println("MicExibeTelaRecebimentoPendente :: buscaTransacaoLocal -> cadBanco.commitTransaction()");
			
			cadBanco.commitTransaction();

			CSIDebug.println("MicExibeTelaRecebimentoPendente :: buscaTransacaoLocal -> this.setTransacao() [1]");
			
			return transacao;
		}
		catch(ExcecaoObjetoInexistente e)
		{
	   		String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);
	   		for(int i=0; i<stackTrace.length; i++)
	   		{
	   			CSIDebug.println("MicExibeTelaRecebimentoPendente :: buscaTransacaoLocal -> StackTrace -> " + stackTrace[i]);
	   		}
	   		
			try { cadBanco.rollbackTransaction(); } catch (Exception e1) {}
			CSIDebug.println("MicExibeTelaRecebimentoPendente :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - "+chavetransacao.toString()+" nao existe");
			throw e;
		}
		catch(ExcecaoLocal e)
		{
			try { cadBanco.rollbackTransaction(); } catch (Exception e1) {}
			CSIDebug.println("MicExibeTelaRecebimentoPendente :: buscaTransacaoLocal -> ExcecaoLocal");
			throw new ExcecaoNaoLocal(e);
		}
		catch(ExcecaoNaoLocal e)
		{
			try { cadBanco.rollbackTransaction(); } catch (Exception e1) {}
			CSIDebug.println("MicExibeTelaRecebimentoPendente :: buscaTransacaoLocal -> ExcecaoNaoLocal");
			throw e;
		}
	}

	
}
