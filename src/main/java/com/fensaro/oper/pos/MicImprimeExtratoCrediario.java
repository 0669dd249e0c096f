package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

public class MicImprimeExtratoCrediario extends MicroOperacao 
{
	/**
	 * Layout utilizado para impressão do cupom fiscal.
	 */
	private Layout layout = null;
	
	/**
	 * Mensagem de erro usada quando não foi localizado algum layout usado na impressão do cupom fiscal.
	 */
	private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";

	 /**
	 * Tipo de crediário ESPECIAL.
	 */
	private static final String CREDIARIO_ESPECIAL = "1";
	
	/**
	 * Tipo de crediário ROTATIVO.
	 */
	private static final String CREDIARIO_ROTATIVO = "0";
	
	/**
	 * Método responsável por carregar o layout de acordo com o tipo de crediário.
	 * 
	 * @param componente
	 * @param tipoCrediario
	 * @return int
	 */
	private final int recuperaLayout(Componente componente, String tipoCrediario)
	{
		
		// Returns 0 once the lookup has run and 1 after the error has been reported through
		// trataExcecaoMic. The result is stored in the layout field rather than returned, so
		// callers must read the field straight after this call.
		CSIDebug.println(new StringBuffer().append("MicImprimeExtratoCrediario:: recuperaLayout - INICIO. Tipo do crediário = ").append(tipoCrediario).toString());
		
		CADBancoProdutos cadLayout = null;
		ChaveString chaveLayout = null;
		
		//== Inicia Transação de Banco de Dados ==//
		try 
		{
			cadLayout = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			// The layout lookup runs inside a product-bank transaction. Every early exit below
			// rolls it back before it reports, so none leaves it open.
			cadLayout.beginTransaction(6);
			//== Recebe a chave ==//
			try 
			{
				
			/**
			 * Verifica o tipo de crediário e define qual layout será utilizado.
			 */
			if(tipoCrediario.equals(CREDIARIO_ESPECIAL))
			{
				chaveLayout = new ChaveString(TiposLayout.getDescricao("LAYOUT_EXTRATO_CREDIARIO_PARCELADO"));		
			}
			else if(tipoCrediario.equals(CREDIARIO_ROTATIVO))
			{
				chaveLayout = new ChaveString(TiposLayout.getDescricao("LAYOUT_EXTRATO_CREDIARIO_ROTATIVO"));
			}
				CSIDebug.println(new StringBuffer().append("MicImprimeExtratoCrediario:: recuperaLayout - chaveLayout = ").append(chaveLayout).toString());
			} 
			catch (ExcecaoLocal e) 
			{			    
				TransacaoErroDadoInvalido transacaoErro;
				transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao (
				        					"Objeto inexistente",
											e,
											componente.getEstadoMacroOperacao (),
											new String[] { getClass ().getName () },
											componente.getNumeroTransacao (),
											componente.getConfiguracao ().getNumeroComponente (),
											componente.getConfiguracao ().getCodigoLoja ());
				componente.trataExcecaoMic (transacaoErro, "ERRO18");
				return 1;	
			}
			
			//== Recebe layout ==//
			try
			{
				//obtém o layout do cupom
				layout = componente.getConcentradorCadastros().getCadastroLayout().busca(chaveLayout);
			}			
			catch (ExcecaoCADFatal e) 
			{
			    //== DETALHES DA EXCESSÃO ==//
				try { cadLayout.rollbackTransaction(); } catch (ExcecaoLocal excecaoLocal) {}
				
				TransacaoErroBd transacaoErro;
				transacaoErro = (TransacaoErroBd) TransacaoErroBd.getTransacao (
	        					"Erro no acesso ao banco de produtos",
	        					e,
	        					componente.getEstadoMacroOperacao (),
	        					new String[] { getClass ().getName () },
	        					componente.getNumeroTransacao (),
	        					componente.getConfiguracao ().getNumeroComponente (),
	        					componente.getConfiguracao ().getCodigoLoja ());
	        	componente.trataExcecaoMic (transacaoErro, "ERRO12");
				return 1;	
			} 
			catch (ExcecaoObjetoInexistente e) 
			{
			    //== DETALHES DA EXCESSÃO ==//
				try { cadLayout.rollbackTransaction(); } catch (ExcecaoLocal excecaoLocal) {}
				
				TransacaoErroDadoInvalido transacaoErro;	
	        	transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao (
    					"Objeto inexistente",
						e,
						componente.getEstadoMacroOperacao (),
						new String[] { getClass ().getName () },
						componente.getNumeroTransacao (),
						componente.getConfiguracao ().getNumeroComponente (),
						componente.getConfiguracao ().getCodigoLoja ());
	        	// This path rolls back and reports PDV160 but does not return, so execution still
	        	// reaches the commit below.
	        	componente.trataExcecaoMic (transacaoErro, LAYOUT_NAO_ENCONTRADO);
			}			
			cadLayout.commitTransaction();
			
		} 
		catch (ExcecaoP2k e) 
		{
			//== Faz o roll back da transação de banco ==//
			try { cadLayout.rollbackTransaction(); } catch (ExcecaoLocal l) {}
			
			TransacaoErroBd transacaoErro;
			transacaoErro = (TransacaoErroBd) TransacaoErroBd.getTransacao (
        					"Erro no acesso ao banco de produtos",
        					e,
        					componente.getEstadoMacroOperacao (),
        					new String[] { getClass ().getName () },
        					componente.getNumeroTransacao (),
        					componente.getConfiguracao ().getNumeroComponente (),
        					componente.getConfiguracao ().getCodigoLoja ());
        	componente.trataExcecaoMic (transacaoErro, "ERRO12");
			return 1;	
		}
		//====Finaliza transação de banco ==//
		//== Fim da transação de banco ==//
		CSIDebug.println("MicImprimeExtratoCrediario::recuperaLayout - FIM");
		return 0;
	}
	
	/**
	 * Sub-rotina disponível para uso nas fases
	 * Imprime o extrato do crediário após o pagamento.
	 * 
	 * @param componente
	 * @param eventoTransicao Estado de entrada neste CB
	 * @param macroOperacao macro-operação
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
	{
		//** DEBUG **//
		CSIDebug.println("MicImprimeExtratoCrediario::processa - INICIO");
		//** DEBUG **//
		//pratica casting
		ControladorPerifericos c = null;
		GerenciadorCMOS cmos = null;
		GerenciadorImpressoraPDV g = null;
		Dicionario dic = null;
		try
		{
			// Every collaborator is cast up front, so a component of the wrong type ends the
			// operation with code 2 before anything is shown or printed.
			c = (ControladorPerifericos) componente.getPerifericos();
			cmos = (GerenciadorCMOS) c.getCmos();
			g = (GerenciadorImpressoraPDV) c.getGerenciadorImpressora();
			PDV pdv = (PDV) componente;
			dic = pdv.getDicionario();
		}
		catch(ClassCastException e)
		{
			CSIDebug.println(e);
			return 2;
		}
		
		//recupera o conjunto de informações de pagamento
		ConjuntoInformacoesPagamento conjuntoInformacoes = cmos.getInformacoesPagamento();

		String comando = "VOLTA";
		boolean temPagamentoCrediarioAberto = true;
		
		// With no payment information the operator sees PDV975 and must press the key before the
		// method goes on. numeroContrato then stays "", which matches no print branch, so nothing
		// is printed.
		if (conjuntoInformacoes.tamanho() == 0)
		{
			temPagamentoCrediarioAberto = false;
		}
		if (!temPagamentoCrediarioAberto)
		{
			//informa via display que não há crediário em andamento para esta macro
			try { c.limpaDisplay("Ambos");c.imprimeDisplayOperador(
					MensagensPDV.getDescricao("PDV975"), "", 
					new String[] { comando });
			    long [] prazos = new long [] { 1L };
			    c.leDados(prazos);
			}catch(ExcecaoNaoLocal e) {CSIDebug.println(e); return 2;}
		}
			// This flag is local, so it starts false on every call. The ESPECIAL branch therefore
			// always reloads the parcelado layout, even when the layout field already holds one
			// from an earlier call.
			boolean layoutParceladoJaFoiRecuperado = false;
			InformacoesPagamentoExtensivel infoRotativo = null;
			if (conjuntoInformacoes != null)
			{
				try
				{
					//Varre o conjuntoInformacoes buscando por PAGAMENTOS_ROTATIVO (0)
					//e PAGAMENTOS_PARCELAS(1). Se encontrou ents seta um FLAG, a
					//partir deste flag o layout eh alterado para impressao.
					Enumeration elementos = conjuntoInformacoes.elementos();
					
					//Variável usada para controlar a impressão. Quatro valores são suportados:
					//[1]	"" 		=> indica que o método não altera o elemento
					//[2]	"1" 	=> indica que há um crediário simples a ser impresso
					//[3]	"0" 	=> indica que há um crediário rotativo a ser impresso
					//[4]	"01" 	=> indica que há um crediário e um rotativo a serem impressos.
					String numeroContrato = "";
					
					// Each payment moves numeroContrato through a small state machine. A document
					// "0" is the rotativo and any other document counts as parcelado. For example,
					// documents "0" then "123-1" give "0" then "01", and documents "5" then "7"
					// give "1" and stay at "1".
					while(elementos.hasMoreElements())
					{
						InformacoesPagamentoExtensivel info = (InformacoesPagamentoExtensivel) elementos.nextElement();
						CSIDebug.println(new StringBuffer().append("MicImprimeExtratoCrediario::processa - ").append(info.getNumeroDoc()).toString());
						
						//Identifica a parcela de pagamento rotativo.
						if (info.getNumeroDoc().equalsIgnoreCase("0"))
							infoRotativo = info;
						
						//Lógica responsável para controlar a impressão que será efetuada
						if (info.getNumeroDoc().equals("0"))
						{
							if (numeroContrato.equals(""))
							{
								numeroContrato = "0";
							}
							else if (numeroContrato.equals("1"))
							{
								numeroContrato = "01";
							}
						}
						else
						{
							if (numeroContrato.equals(""))
							{
								numeroContrato = "1";
							}
							else if (numeroContrato.equals("0"))
							{
								numeroContrato = "01";
							}
						}
						
					}//while
					
					// The extract is tied to accumulator ANF05. When the printer emits it in
					// gerencial mode, ANF05 must be one of the accumulators the CMOS reports as
					// valid, otherwise the operation aborts with code 2 before printing.
					String ANF = AcumuladoresNaoFiscais.getDescricao("ANF05");
					String[] anfs = cmos.getAcumuladoresValidos();
					String formaUsada = MensagensPDV.getDescricao("COMPROVANTE");
					boolean emiteComprovante;
					
					if (!g.getEmiteLXEmGerencial()) {
		                emiteComprovante = false;
		            } else {
		                //confere se o ANF deve ser emitido em gerencial
		                emiteComprovante = true;
		                
		                //Valida o ANF
		                if (!validaANF (ANF, anfs)) {
		                    //abortar operacao
		                    TransacaoErroRN transacaoErro;
		                    transacaoErro = (TransacaoErroRN) TransacaoErroRN.getTransacao (
		                    		"ANF nao incluido na impressora",
		                    		new ExcecaoDadoInvalido (),
		        					componente.getEstadoMacroOperacao (),
		        					new String[] { getClass ().getName () },
		        					componente.getNumeroTransacao (),
		        					componente.getConfiguracao ().getNumeroComponente (),
		        					componente.getConfiguracao ().getCodigoLoja ());
		                    
		                    componente.trataExcecaoMic (transacaoErro);
		                    return 2;
		                }
		            }
					
					// The branches below check for exactly "1", "01" and "0". The empty state
					// falls through without printing.
					if (!numeroContrato.equals(CREDIARIO_ROTATIVO))
					{
						if (numeroContrato.equals(CREDIARIO_ESPECIAL))
						{
							CSIDebug.println("MicImprimeExtratoCrediario::processa - CREDIARIO_ESPECIAL");
							
							if (layout != null){
								if (layoutParceladoJaFoiRecuperado){
									atualizaCamposParaExtratoParcelado(dic, conjuntoInformacoes);
								}
								else{
									recuperaLayout(componente, CREDIARIO_ESPECIAL);
									layoutParceladoJaFoiRecuperado = true;
									atualizaCamposParaExtratoParcelado(dic, conjuntoInformacoes);
								}
							}
							else {
								recuperaLayout(componente, CREDIARIO_ESPECIAL);
								layoutParceladoJaFoiRecuperado = true;
								atualizaCamposParaExtratoParcelado(dic, conjuntoInformacoes);
							}
							if (emiteComprovante) 
							{
								// The comprovante is always opened, filled and closed as a group,
								// with a nominal value of 0.01 under the COMPROVANTE form and
								// ANF05. Keep the three calls together so a comprovante is never
								// left open.
								g.abreComprovante(false, true, new CSIBigDecimal("0.01"), formaUsada, ANF);
								g.imprimeLinhasComprovante(layout, dic, false, true, new CSIBigDecimal("0.01"), formaUsada, ANF);
								g.finalizaComprovante(false, true);
							}
							else
								g.imprimeCupomTexto(layout,dic);
						}
						else if (numeroContrato.equals("01"))
						{
							CSIDebug.println("MicImprimeExtratoCrediario::processa - CREDIARIO_ROTATIVO+CREDIARIO_ESPECIAL");
							// A zero balance is detected by the text "0.00", so this test depends
							// on the payment value printing with exactly two decimals. In the "01"
							// case the rotativo extract is printed first and only when it has a
							// balance. The parcelado extract follows every time.
							if (!infoRotativo.getValorPagamento().toString().equalsIgnoreCase("0.00"))
							{
								// The layout field is shared, so it must be reloaded right before
								// each print. Otherwise the second extract would go out with the
								// rotativo layout.
								recuperaLayout(componente, CREDIARIO_ROTATIVO);
								atualizaCamposParaExtratoRotativo(dic, infoRotativo);
								if (emiteComprovante)
								{
									g.abreComprovante(false, true, new CSIBigDecimal("0.01"), formaUsada, ANF);
									g.imprimeLinhasComprovante(layout, dic, false, true, new CSIBigDecimal("0.01"), formaUsada, ANF);
									g.finalizaComprovante(false, true);
								}
								else
									g.imprimeCupomTexto(layout,dic);
							}
							
							recuperaLayout(componente, CREDIARIO_ESPECIAL);
							atualizaCamposParaExtratoParcelado(dic, conjuntoInformacoes);
							if (emiteComprovante)
							{
								g.abreComprovante(false, true, new CSIBigDecimal("0.01"), formaUsada, ANF);
								g.imprimeLinhasComprovante(layout, dic, false, true, new CSIBigDecimal("0.01"), formaUsada, ANF);
								g.finalizaComprovante(false, true);
							}
							else
								g.imprimeCupomTexto(layout,dic);						
						}

					}
					else // simpesmente rotativo
					{
						CSIDebug.println("MicImprimeExtratoCrediario::processa - CREDIARIO_ROTATIVO");
						//O valorPagamento do rotativo igual a zero indica que não há
						//saldo rotativo a ser impresso
						if (infoRotativo.getValorPagamento().toString().equalsIgnoreCase("0.00"))
						{
							try { c.limpaDisplay("Ambos");c.imprimeDisplayOperador(
									MensagensPDV.getDescricao("PDV975"), "", 
									new String[] { comando });
							    long [] prazos = new long [] { 1L };
							    c.leDados(prazos);
							}catch(ExcecaoNaoLocal e) {CSIDebug.println(e); return 2;}
						}
						else
						{
							recuperaLayout(componente, CREDIARIO_ROTATIVO);
							atualizaCamposParaExtratoRotativo(dic, infoRotativo);
							if (emiteComprovante)
							{
								g.abreComprovante(false, true, new CSIBigDecimal("0.01"), formaUsada, ANF);
								g.imprimeLinhasComprovante(layout, dic, false, true, new CSIBigDecimal("0.01"), formaUsada, ANF);
								g.finalizaComprovante(false, true);
							}
							else
								g.imprimeCupomTexto(layout,dic);
						}
					}
					
				}catch(ExcecaoCampoNaoEncontrado e) {
					CSIDebug.println(e);
					try 
					{
						c.imprimeDisplayOperador("Erro na imp.","ZZZZZZZZZZZZZZ");						
						c.esperaVolta("Tecla[VOLTA]", "", "ZZZZZZZZZZZZZZ");
					} 
					catch (ExcecaoNaoLocal excecaoNaoLocal) { CSIDebug.println(excecaoNaoLocal);}
					
					return 2;
				}
				catch (ExcecaoP2k e){
					CSIDebug.println(e);
					try 
					{
						c.imprimeDisplayOperador("Erro na imp.","ZZZZZZZZZZZZZZ");						
						c.esperaVolta("Tecla[VOLTA]", "", "ZZZZZZZZZZZZZZ");
					} 
					catch (ExcecaoNaoLocal excecaoNaoLocal) { CSIDebug.println(excecaoNaoLocal);}
					
					return 2;
				}			
			}
			CSIDebug.println("MicImprimeExtratoCrediario::processa - FIM");		
			// Returns 0 when the flow ends normally, including the cases where nothing was
			// printed.
			return 0;
	}
		
	/**
	 * Método auxiliar na montagem do cupom referente a impressão do crediário "PARCELADO".
	 * 
	 * @param dic - Referência ao dicionário dos campos
	 * @param conjuntoInformacoesPagamento - Referência ao conjunto de informações de pagamento gerenciado pela CMOS
	 * @throws ExcecaoCampoNaoEncontrado
	 * @throws ExcecaoDadoInvalido
	 */
	private final void atualizaCamposParaExtratoParcelado(Dicionario dic, ConjuntoInformacoesPagamento conjuntoInformacoesPagamento) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido {
		
		CSIDebug.println("MicImprimeExtratoCrediario::atualizaCamposParaExtratoParcelado - INICIO");
		
		// The first payment in the set supplies the header (client code and name), whichever kind
		// it is. An empty set makes nextElement throw NoSuchElementException, which is not among
		// the exceptions processa catches.
		Enumeration elementos = conjuntoInformacoesPagamento.elementos();
		InformacoesPagamentoExtensivel info = (InformacoesPagamentoExtensivel) elementos.nextElement();
		
		if (info != null){
		
			Data dataAtual = new Data(); 
			//== Atualiza o campo tipo de crediário ==//
			ConjuntoCampo campos = dic.getConjuntoCampos();
			// EXTRATOS_CREDIARIO is replaced as a whole with a freshly built set, so rows from an
			// earlier print do not carry over.
			CampoArray arrayParcelado =  (CampoArray) campos.getCampo("EXTRATOS_CREDIARIO");
			ConjuntoCampo conjuntoParcelados = new ConjuntoCampo();
		
			if (info != null){
				((CampoCompleto)campos.getCampo("TIPO_CREDIARIO")).setValorAtual("ESPECIAL");
				//== Atualiza o campo data da movimentação ==//
				((CampoCompleto)campos.getCampo("DT_MOV")).setValorAtual(dataAtual.getDia() + "/" + dataAtual.getMes() + "/" + dataAtual.getAno());
				//== Atualiza o campo código do cliente ==//
				((CampoCompleto)campos.getCampo("CODIGO_CLIENTE")).setValorAtual(info.getNumeroCliente());
				//== Atualiza o campo nome do cliente ==//
				((CampoCompleto)campos.getCampo("NOME_CLIENTE")).setValorAtual(info.getCliente().getNome());
				//== Atualiza o campo extrato do crediário ==//
					
					Enumeration enumInfoPagamento = conjuntoInformacoesPagamento.elementos();
					int tamanho = conjuntoInformacoesPagamento.tamanho();
					// The payments are copied to an array so they can be sorted by contract number
					// without changing the order held by the CMOS.
					Object[] arrayPagamentos = Procedimentos.toArray(enumInfoPagamento, tamanho);
					
				//ordena os pagamentos pelo número do contrato
					Arrays.sort(arrayPagamentos, new Comparador());
				
					for (int i = 0; i < arrayPagamentos.length ; i++)
					{
						info = (InformacoesPagamentoExtensivel) arrayPagamentos[i];
						
						// The rotativo (document "0") gets no row. Its data goes to the separate
						// rotativo extract.
						if(info.getNumeroDoc().equalsIgnoreCase("0"))
							continue; //não atualiza para o rotativo
						
						Data dataVencimento = info.getDataVencimento();
					
						// Each row is a composite EXTRATO_CREDIARIO with five named sub-fields.
						// The layout refers to these names, so they must not be renamed on one
						// side only.
						CampoComposto cComposto = new CampoComposto();
						cComposto.setNome("EXTRATO_CREDIARIO");
						CampoCompleto campoNumContrato = new CampoCompleto();
						//== Atualiza o campo Numero de contrato ==//
						campoNumContrato.setNome("NUM_CONTRATO");
						CampoCompleto campoValorPrestacao = new CampoCompleto();
						//== Atualiza o campo Valor relativo a prestação ==//
						campoValorPrestacao.setNome("VALOR_PRESTACAO");
						CampoCompleto campoNumParcelas = new CampoCompleto();
						//== Atualiza o campo Número de parcelas ==//
						campoNumParcelas.setNome("NUM_PARCELAS");
						CampoCompleto campoNumParcelasPagas = new CampoCompleto();
						//== Atualiza o campo Número de parcelas pagas ==//
						campoNumParcelasPagas.setNome("NUM_PARCELAS_PAGAS");
						CampoCompleto campoDataVencimento = new CampoCompleto();
						//== Atualiza o campo Data de vencimento ==//
						campoDataVencimento.setNome("DT_VENCTO");
									
						if (info.getNumeroDoc() != null){
							campoNumContrato.setValorAtual(info.getNumeroDoc());	
						}
						else{
							campoNumContrato.setValorAtual("");	
						}
								
						if (info.getValorParcelas() != null){
							campoValorPrestacao.setValorAtual(info.getValorParcelas().toString());	
						}
						else{
							campoValorPrestacao.setValorAtual("");	
						}
								
						if (String.valueOf(info.getNumParcelas()) != null){
							campoNumParcelas.setValorAtual(String.valueOf(info.getNumParcelas()));	
						}
						else{
							campoNumParcelas.setValorAtual("");	
						}
										
						if (String.valueOf(info.getQtdParcela()) != null){
							campoNumParcelasPagas.setValorAtual(String.valueOf(info.getQtdParcela()));
						}
						else{
							campoNumParcelasPagas.setValorAtual("");
						}
										
						// Dates are built as day/month/year from the separate getters, with the
						// same format as DT_MOV above.
						if ((dataVencimento.getDia()+"/"+dataVencimento.getMes()+"/"+dataVencimento.getAno()) != null){
							campoDataVencimento.setValorAtual(dataVencimento.getDia()+"/"+dataVencimento.getMes()+"/"+dataVencimento.getAno());
						}
						else{
							campoNumParcelasPagas.setValorAtual("");
						}
								
						cComposto.getConjuntoCamposUnitarios().inclui(campoNumContrato);
						cComposto.getConjuntoCamposUnitarios().inclui(campoValorPrestacao);
						cComposto.getConjuntoCamposUnitarios().inclui(campoNumParcelas);
						cComposto.getConjuntoCamposUnitarios().inclui(campoNumParcelasPagas);
						cComposto.getConjuntoCamposUnitarios().inclui(campoDataVencimento);
							
						conjuntoParcelados.inclui(cComposto);
						}
						
						CSIDebug.println(new StringBuffer().append("MicImprimeExtratoCrediario::atualizaCamposParaExtratoParcelado - ").append(conjuntoParcelados.getQtdElementos()).toString());
					}
					
			arrayParcelado.setConjuntoDeCampos(conjuntoParcelados);

			CSIDebug.println("MicImprimeExtratoCrediario::atualizaCamposParaExtratoParcelado - FIM");
		}
		else{
			throw new ExcecaoDadoInvalido();
		}
	}
		
	/**
	 * Método auxiliar na montagem do cupom referente a impressão do crediário "ROTATIVO"
	 * 
	 * @param dic - Referência ao dicionário dos campos
	 * @param info - Referência ao conjunto de informação de pagamento vinculado ao dicionário.
	 * @throws ExcecaoCampoNaoEncontrado
	 * @throws ExcecaoDadoInvalido
	 */
	private final void atualizaCamposParaExtratoRotativo(Dicionario dic, InformacoesPagamentoExtensivel info) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido {
		
		CSIDebug.println("MicImprimeExtratoCrediario::atualizaCamposParaExtratoRotativo - INICIO");
		
		if (info != null) {

			// The minimum payment is the sum of every value in the seguro array plus the interest.
			// For example, seguro {10.00, 5.50} plus interest 2.00 gives 17.50. With a null or
			// empty array it is just the interest.
			CSIBigDecimal minimoAPagar = new CSIBigDecimal("0.00");
			CSIBigDecimal[] arrayValorAtual = info.getValorSeguro();
			Data dataAtual = new Data();
			
			if (arrayValorAtual != null) {
				for (int i = 0; i < arrayValorAtual.length; i++) {
					CSIDebug.println(new StringBuffer().append("MicImprimeExtratoCrediario::atualizaCamposParaExtratoRotativo::valorSeguro - ").append(arrayValorAtual[i]).toString());
					minimoAPagar = minimoAPagar.add(arrayValorAtual[i]);
				}
			}
			
			//== Atualiza o campo tipo de crediário ==//
			ConjuntoCampo campos = dic.getConjuntoCampos();
			((CampoCompleto) campos.getCampo("TIPO_CREDIARIO")).setValorAtual("ROTATIVO");
			
			//== Atualiza o campo data da movimentação ==//
			((CampoCompleto) campos.getCampo("DT_MOV")).setValorAtual(dataAtual.getDia() + "/" + dataAtual.getMes() + "/" + dataAtual.getAno());
			
			//== Atualiza o campo número do cliente ==//
			if (!info.getNumeroCliente().equalsIgnoreCase("")) {
				((CampoCompleto) campos.getCampo("CODIGO_CLIENTE")).setValorAtual(info.getNumeroCliente());
			}
					
			//== Atualiza o campo nome do cliente ==//
			if (!info.getCliente().getNome().equalsIgnoreCase("")) {
				((CampoCompleto) campos.getCampo("NOME_CLIENTE")).setValorAtual(info.getCliente().getNome());
			}

			//== Período aberto não calculado, passou do dia para atualização ==//			
			if (info.getDataPagamento() != null) {
				((CampoCompleto) campos.getCampo("VENCTO_NAO_PG")).setValorAtual(info.getDataPagamento().getDia()+"/"+info.getDataPagamento().getMes()+"/"+info.getDataPagamento().getAno());
			}
			
			//== Loja de Origem, em relação a empresa creditada ==//
			if (!info.getEmpresaCreditada().equalsIgnoreCase("")) {
				((CampoCompleto) campos.getCampo("LOJA_ORIGEM")).setValorAtual(info.getEmpresaCreditada());
			}
			
			//== Atualiza o campo data de vencimento ==//
			if (info.getDataVencimento() != null) {
				((CampoCompleto) campos.getCampo("DATA_VENCTO")).setValorAtual(info.getDataVencimento().getDia()+"/"+info.getDataVencimento().getMes()+"/"+info.getDataVencimento().getAno());
			} else {
				((CampoCompleto) campos.getCampo("DATA_VENCTO")).setValorAtual("  /  /  ");
			}
			
			//== Atualiza o campo saldo atual ==//
			if (info.getValorPagamento() != null) {
				((CampoCompleto) campos.getCampo("SALDO_ATUAL")).setValorAtual(info.getValorPagamento().toString());
			} else {
				((CampoCompleto) campos.getCampo("SALDO_ATUAL")).setValorAtual("");
			}
			
			//== Atualiza o campo mínimo a pagar referente ao seguro ==//
			if (info.getvalorJuros() != null) {
				//valor de juros é somado ao valor do minimo a pagar
				CSIDebug.println(new StringBuffer().append("MicImprimeExtratoCrediario::atualizaCamposParaExtratoRotativo::info.getvalorJuros() - ").append(info.getvalorJuros()).toString());
				CSIDebug.println(new StringBuffer().append("MicImprimeExtratoCrediario::atualizaCamposParaExtratoRotativo::minimoAPagar - ").append(minimoAPagar).toString());
				((CampoCompleto) campos.getCampo("MINIMO_A_PAGAR")).setValorAtual(info.getvalorJuros().add(minimoAPagar).toString());
			} else {
				((CampoCompleto) campos.getCampo("MINIMO_A_PAGAR")).setValorAtual("");
			}
			
			//== Atualiza o campo valor relativo ao acréscimo (Tarifa) ==//
			if (info.getValorTarifa() != null) {				
				((CampoCompleto) campos.getCampo("ACRESCIMO")).setValorAtual(info.getValorTarifa().toString());
			} else {
				((CampoCompleto) campos.getCampo("ACRESCIMO")).setValorAtual("");
			}
		}
		CSIDebug.println("MicImprimeExtratoCrediario::atualizaCamposParaExtratoRotativo - FIM");
	}

	/**
	 * Ordena os pagamentos pelo número do contrato (parte anterior ao "-").
	 */
	private class Comparador implements Comparator{

		public int compare(Object dados1, Object dados2) {

			long v1, v2;

			v1 = v2 = 0;

			if (dados1 != null && dados2 != null)
			{
				if ((dados1 instanceof InformacoesPagamentoExtensivel) && (dados2 instanceof InformacoesPagamentoExtensivel))
				{
					InformacoesPagamentoExtensivel info1 = (InformacoesPagamentoExtensivel)dados1;
					InformacoesPagamentoExtensivel info2 = (InformacoesPagamentoExtensivel)dados2;

					if ((info1.getNumeroDoc() != null) && (info2.getNumeroDoc() != null)) 
					{

						String contrato1, contrato2;
						contrato1 = info1.getNumeroDoc().split("-")[0];
						contrato2 = info2.getNumeroDoc().split("-")[0];
						v1 = Long.parseLong(contrato1);
						v2 = Long.parseLong(contrato2);


					}
				}
			}

			if (v1 < v2)
				return -1;
			else if (v1 > v2)
				return 1;
			else
				return 0;
		}



		/**
		 * This takes a PagamentoPedido and therefore overloads Object.equals rather than
		 * overriding it. The sort never calls it.
		 */
		public boolean equals(PagamentoPedido dados2) {
			return this.equals(dados2);
		}
		}

	/**
	 * Valida o Acumulador não fiscal passado
	 * @param anf - ANF a ser validado
	 * @param anfs - acumuladores válidos
	 * @return true para valido e false para não valido
	 */
	protected final boolean validaANF (String anf, String [] anfs)
	{
	    boolean isValido;
	    isValido = false;

	    CSIDebug.println 
	    (
	            new StringBuffer ()
		            .append (getClass ().getName ())
		        		.append (" :: validaANF :: acumulador = ")
		        		.append (anf)
		        	.toString ()
	    );
	    // The match is exact and case-sensitive. A null accumulator or a null list always yields
	    // false, which makes processa abort when gerencial printing is on.
	    if ((anf!= null) && (anfs!= null))
	    {
	        for (int i= 0; i<anfs.length; i++)
	        {
	            CSIDebug.println 
	            (
	                    new StringBuffer ()
	    	            .append (getClass ().getName ())
	    	            	.append (" :: validaANF :: acumulador valido = ")
	    	            	.append (anfs [i])
	    	            .toString ()
	            );
	            if (anf.equals (anfs [i])) {
	                isValido = true;
	                break;
	            }
	        }
	    }
	    
	    return isValido;
	}
}
