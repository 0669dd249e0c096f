package com.fensaro.components.sp;

import com.fensaro.components.sp.procTrans.tesouraria.SpProcTransTesourariaInversaoPagamentos;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesDadoGenericoValidacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.movimento.Movimento;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadoGenericoValidacao;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.info.recebimentos.ExcecaoEncargoInvalido;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.transacoes.venda.DadosTransacaoVenda;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ExcecaoErroInversaoPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoInversaoPagamentos;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoEnvioTransacao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.validacao.IntValidacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Singleton: the constructor is private and the single instance is built on the first
 * getMyInstance call. It holds the component configuration and the transaction manager used to
 * send the inversion transaction.
 */
public class SpInversaoPagamentos extends SP{

	/**
	 * Transaction manager singleton fetched once in the constructor; enviaTransacaoInversao uses
	 * it to send the new inversion transaction.
	 */
	private SpGerenciadorTransacoes spGerTrans = null;
	/**
	 * Component configuration from getMyInstance; validaDadoGenerico reads its
	 * internationalization parameters to parse and format dates and numbers.
	 */
	private ConfComponente confComp = null;
	private GeradorResumo geradorResumo = null;
	
	/**
	 * Error codes passed as the first argument to the exceptions thrown below; getMyInstance and
	 * montaEventoTransacao show that codes travel through getCodigo, so callers see these exact
	 * strings.
	 */
	private final static String VALOR_FORA_FAIXA = "ERRO_VALOR_FORA_FAIXA";
	private final static String VALOR_INVALIDO_ALGORITMO = "VALOR_INVALIDO_ALGORITMO";		
	private final static String DADO_INVALIDO = "ERRO_DADO_INVALIDO";
	private final static String BANCO_INVALIDO = "ERRO_BANCO_INVALIDO";	
	private final static String AGENCIA_INVALIDA= "ERRO_AGENCIA_INVALIDA";
	private final static String CONTA_INVALIDA = "ERRO_CONTA_INVALIDA";
	private final static String CHEQUE_INVALIDO = "ERRO_CHEQUE_INVALIDO";	
	private final static String CPFCGC_INVALIDO = "ERRO_CPFCGC_INVALIDO";
	private final static String RG_INVALIDO = "ERRO_RG_INVALIDO";
	private final static String TELEFONE_INVALIDO = "ERRO_TELEFONE_INVALIDO";		
	private final static String ANO_INVALIDO = "ERRO_ANO_INVALIDO";
	private final static String DIA_INVALIDO = "ERRO_DIA_INVALIDO";
	private final static String MES_INVALIDO = "ERRO_MES_INVALIDO";		
	private final static String ERRO_INTEGRACAO_TRANS_INV_PGTO = "ERRO_INTEGRACAO_TRANS_INV_PGTO";
	private final static String ERRO_LOJA_NULA = "ERRO_LOJA_NULA";
	private final static String ERRO_DATA_NULA = "ERRO_DATA_NULA";
	private final static String ERRO_NUMPDV_NULO = "ERRO_NUMPDV_NULO";
	private final static String ERRO_NSU_NULO = "ERRO_NSU_NULO";
	private final static String ERRO_TIPO_TRANSACAO = "ERRO_TIPO_TRANSACAO";
	private final static String ERRO_DATA_INVALIDA = "ERRO_DATA_INVALIDA";
	private final static String ERRO_PDV_LOJA_NULO = "ERRO_PDV_LOJA_NULO";
	private final static String ERRO_PEDIDOS_INVALIDO = "ERRO_PEDIDOS_INVALIDO";
	private final static String ERRO_TIPO_CUPOM_INVALIDO = "ERRO_TIPO_CUPOM_INVALIDO";
	private final static String ERRO_VERSAO_INCORRETA = "ERRO_VERSAO_INCORRETA";
	/**
	 * Thrown by montaDadosRecebimento when a newly built cheque or generic receipt reports a
	 * bordero number greater than zero.
	 */
	private final static String RECEBIMENTO_JA_BORDERADO = "ERRO_RECEBIMENTO_JA_BORDERADO";
	

	
	/**
	 * Construtor privado.
	 */	
	private SpInversaoPagamentos(ConfComponente confComp) throws ExcecaoCADFatal
			{
		super();
		// The configuration must be set before validaDadoGenerico runs, because it dereferences
		// confComp to get the internationalization parameters.
		this.confComp = confComp;
		spGerTrans = SpGerenciadorTransacoes.getMyInstance();
			}
	
	/**
	 * Applies a partial update to an existing receipt detail object in place and returns that same
	 * object. A field changes only when its wrapper is non-null and getAltera() is true; otherwise
	 * the stored value is kept. A null dado returns the receipt untouched. The subtype casts
	 * assume the stored object matches the subtype of dado. A mismatch raises ClassCastException,
	 * which invertePagamentos reports as ERRO_TIPO_TRANSACAO.
	 */
	private DadosRecebimento alteraDadosRecebimento(DadoDadosRecebimento dado, DadosRecebimento recebimento) throws ExcecaoDadoInvalido{
		
		if (dado != null){
			if(dado.getValor() != null && dado.getValor().getAltera()){
				recebimento.setValor(dado.getValor().getValor());
			}
			if(dado.getCodigo() != null && dado.getCodigo().getAltera()){
				recebimento.setCodigo(dado.getCodigo().getValor());
			}
			if(dado.getData() != null && dado.getData().getAltera()){
				// The date setter's checked exception is wrapped so every failure here reaches the
				// caller as ExcecaoDadoInvalido.
				try{
					recebimento.setData(dado.getData().getValor());
				}catch(ExcecaoDataInvalida e){
					throw new ExcecaoDadoInvalido(e);
				}
			}
			if(dado.getFlagAcatado() != null && dado.getFlagAcatado().getAltera()){
				recebimento.setAcatado(dado.getFlagAcatado().getValor());
			}
			// Authorization operations are applied in vector order. "exclusao" deletes by key and
			// "inclusao" adds. "alteracao" does both, delete first and then include, so it
			// replaces the entry under the same key. Deleting a missing key or including a
			// duplicate aborts with ExcecaoDadoInvalido. Other operation strings are ignored.
			if(dado.getAutorizacaoRecebimento() != null && dado.getAutorizacaoRecebimento().getAltera() && dado.getAutorizacaoRecebimento().getValor() != null){
				Vector vAut = dado.getAutorizacaoRecebimento().getValor();
				DadoOpcaoVetorAutorizacao opAut;
				
				for(int i = 0; i < vAut.size();i++){
					opAut = (DadoOpcaoVetorAutorizacao)vAut.get(i);
					
					// The delete must come before the include for "alteracao"; in the reverse
					// order the include would hit the old entry with the same key and raise
					// ExcecaoObjetoJaExistente.
					if(((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("exclusao") || ((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("alteracao")){
						try{
							recebimento.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());
						}catch(ExcecaoObjetoInexistente e){
							throw new ExcecaoDadoInvalido(e);
						}
					}
					if(((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("inclusao") || ((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("alteracao")){
						try{
							recebimento.getAutorizacaoRecebimento().inclui(opAut.getValor());
						}catch(ExcecaoObjetoJaExistente e){
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}
			}
			if(dado instanceof DadoRecebimentoCheque){
				
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
				RecebimentoCheque recCheque = (RecebimentoCheque)recebimento;
				if(dadoRecCheque.getAgencia() != null && dadoRecCheque.getAgencia().getAltera()){
					recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());
				}
				// Each authentication element with a non-null code is applied by its operation:
				// "inclusao" appends the code and "exclusao" removes every entry equal to it. Null
				// elements and elements without a code are skipped. Other operations, including
				// "alteracao", change nothing here.
				if(dadoRecCheque.getAutenticacao() != null && dadoRecCheque.getAutenticacao().getAltera() && dadoRecCheque.getAutenticacao().getValor() != null){
					Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
					for(int i =0; i<vAutent.size(); i++){
						DadoOpcaoVetorValorString opAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
						if(opAutent != null && ((DadoOpcaoVetor)opAutent).getCodigo() != null){
							if(((DadoOpcaoVetorGeral)opAutent).getTipoOperacao().equals("inclusao")){
								// ADICIONA
								String[] arrayAtual = recCheque.getAutenticacao();
								// Builds an array one slot longer, copies the current entries to
								// the same indexes and puts the new code in the last slot. For
								// example, ["A","B"] plus "C" gives ["A","B","C"]; with no current
								// array the result is ["C"].
								String[] novoArray = null;
								if (arrayAtual != null){
									novoArray = new String[arrayAtual.length + 1];
									for (int j = 0; j < arrayAtual.length; j++){
										if (arrayAtual[j] != null)
											novoArray[j] = arrayAtual[j];
									}
								}
								else{
									novoArray = new String[1];					
								}
								novoArray[novoArray.length - 1] = ((DadoOpcaoVetor)opAutent).getCodigo();
								recCheque.setAutenticacao(novoArray);
							}else if(((DadoOpcaoVetorGeral)opAutent).getTipoOperacao().equals("exclusao")){
								//  REMOVE
								String[] arrayAtual = recCheque.getAutenticacao();
								String[] novoArray = null;
								int novoTamanho = 0;
								if (arrayAtual != null){
									// The first pass copies non-matching entries to their original
									// indexes, leaving null gaps, and counts the survivors. For
									// example, removing "A" from ["A","B","A"] gives
									// [null,"B",null] with novoTamanho 1.
									novoArray = new String[arrayAtual.length];
									for (int j = 0; j < arrayAtual.length; j++){
										if (arrayAtual[j] != null && !arrayAtual[j].equals(((DadoOpcaoVetor)opAutent).getCodigo())){
											novoArray[j] = arrayAtual[j];
											novoTamanho++;
										}
									}
								}					
								// compacta o array, copiando apenas os elementos restantes
								if(novoTamanho != 0){
									// The second pass packs the survivors into an array exactly
									// novoTamanho long, keeping their order, so the example above
									// becomes ["B"].
									String[] arrayFinal = new String[novoTamanho];
									int cont = 0;
									for (int j = 0; j < novoArray.length; j++){
										if (novoArray[j] != null){
											arrayFinal[cont] = novoArray[j];
											cont++;
										}
									}
									//Agora seta o novo array no objeto Autenticação.
									recCheque.setAutenticacao(arrayFinal);
								}
							}						
						}
					}
				}
				// The remaining cheque fields follow the same rule: a field is overwritten only
				// when its wrapper exists and is flagged for change.
				if(dadoRecCheque.getBanco() != null && dadoRecCheque.getBanco().getAltera()){
					recCheque.setBanco(dadoRecCheque.getBanco().getValor());
				}
				if(dadoRecCheque.getCodigoCliente() != null && dadoRecCheque.getCodigoCliente().getAltera()){
					recCheque.setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
				}
				if(dadoRecCheque.getCompensacao() != null && dadoRecCheque.getCompensacao().getAltera()){
					recCheque.setCompensacao(dadoRecCheque.getCompensacao().getValor());
				}
				if(dadoRecCheque.getConfirmacaoTelefone() != null && dadoRecCheque.getConfirmacaoTelefone().getAltera()){
					recCheque.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
				}
				if(dadoRecCheque.getConta() != null && dadoRecCheque.getConta().getAltera()){
					recCheque.setConta(dadoRecCheque.getConta().getValor());
				}
				if(dadoRecCheque.getDataNascimentoCliente() != null && dadoRecCheque.getDataNascimentoCliente().getAltera()){
					recCheque.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
				}
				if(dadoRecCheque.getDdd() != null && dadoRecCheque.getDdd().getAltera()){
					recCheque.setDdd(dadoRecCheque.getDdd().getValor());
				}
				if(dadoRecCheque.getFone() != null && dadoRecCheque.getFone().getAltera()){
					recCheque.setFone(dadoRecCheque.getFone().getValor());
				}
				if(dadoRecCheque.getIdentificacaoPessoa() != null && dadoRecCheque.getIdentificacaoPessoa().getAltera()){
					recCheque.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
				}
				if(dadoRecCheque.getNomeCliente() != null && dadoRecCheque.getNomeCliente().getAltera()){
					recCheque.setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
				}
				if(dadoRecCheque.getNumCheque() != null && dadoRecCheque.getNumCheque().getAltera()){
					recCheque.setNumCheque(dadoRecCheque.getNumCheque().getValor());
				}
				if(dadoRecCheque.getNumeroIdentidade() != null && dadoRecCheque.getNumeroIdentidade().getAltera()){
					recCheque.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
				}
				if(dadoRecCheque.getOrigemDocumento() != null && dadoRecCheque.getOrigemDocumento().getAltera()){
					recCheque.setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
				}
				if(dadoRecCheque.getTipoCartao() != null && dadoRecCheque.getTipoCartao().getAltera()){
					recCheque.setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
				}
				recebimento = recCheque;

			}else if(dado instanceof DadoRecebimentoDinheiro){
				
			}else if(dado instanceof DadoRecebimentoGenerico){
				DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
				RecebimentoGenerico recGenerico = (RecebimentoGenerico)recebimento;
				// For generic receipts the client id follows the usual altera rule. The generic
				// data vector below uses the same delete-then-include handling as authorizations
				// and skips null elements.
				if(dadoRecGenerico.getIdCliente() != null && dadoRecGenerico.getIdCliente().getAltera()){
					recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());
				}						
				if(dadoRecGenerico.getDados()  != null && dadoRecGenerico.getDados().getAltera() && dadoRecGenerico.getDados().getValor()  != null){
					Vector vDados = dadoRecGenerico.getDados().getValor();
					DadoOpcaoVetorDadoGenerico opDadoGenerico;
					
					for(int i = 0; i < vDados.size(); i++){
						if(vDados.get(i) != null){
							opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(i);
							if(((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("exclusao") || ((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("alteracao")){
								try{
									recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());
								}catch(ExcecaoObjetoInexistente e){
									throw new ExcecaoDadoInvalido(e);
								}
							}
							if(((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("inclusao") || ((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("alteracao")){
								try{
									recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());
								}catch(ExcecaoObjetoJaExistente e){
									throw new ExcecaoDadoInvalido(e);
								}
							}
						}
					}
				}						
				recebimento = recGenerico;
			}
		}
		return recebimento;
	}
	
	/**
	 * Edits a stored event in place from a request event. Only DadoItemPagamento is handled, and
	 * it must carry a receipt flagged for change; otherwise ExcecaoDadoInvalido is thrown, because
	 * an "alteracao" on a payment item with nothing to change is rejected. Other event types
	 * return without any change.
	 */
	private void alteraEventoTransacao(DadoEventoTransacao dadoEv, EventoTransacao eventoTransacao) throws ExcecaoDadoInvalido{
		CSIDebug.println("SpInversaoPagamentos.alteraEventoTransacao - INICIO");
		if (dadoEv instanceof DadoItemPagamento){
			CSIDebug.println("SpInversaoPagamentos.alteraEventoTransacao - É INSTANCIA DE DadoItemPagamento");
			DadoItemPagamento dadoItemPag = (DadoItemPagamento)dadoEv;
			CSIDebug.println("SpInversaoPagamentos.alteraEventoTransacao - dadoItemPag.getRecebimento() : "+dadoItemPag.getRecebimento());
			CSIDebug.println("SpInversaoPagamentos.alteraEventoTransacao - dadoItemPag.getRecebimento().getAltera() : "+dadoItemPag.getRecebimento().getAltera());
			
			if (dadoItemPag.getRecebimento() != null && dadoItemPag.getRecebimento().getAltera()){
				CSIDebug.println("SpInversaoPagamentos.alteraEventoTransacao - Entrou");
				// The stored event is cast to ItemPagamento and its receipt object is modified
				// directly, so the return value of alteraRecebimento is not needed.
				ItemPagamento itemPag = (ItemPagamento)eventoTransacao; // Recupera o registro do banco para altera-lo
				alteraRecebimento(dadoItemPag.getRecebimento(), itemPag.getRecebimento());
			}
			else{
				//Exception itemPagamento não foi alterado;
				throw new ExcecaoDadoInvalido();
			}	
		}
		CSIDebug.println("SpInversaoPagamentos.alteraEventoTransacao - fim");
	}
	
	/**
	 * Updates a stored receipt in place and returns the same object. The common fields follow the
	 * wrapper-present-and-altera rule, and setter validation exceptions are wrapped in
	 * ExcecaoDadoInvalido. For à vista receipts the inner detail object goes to
	 * alteraDadosRecebimento. For à prazo receipts it handles the down payment, the financing
	 * charge and the installment operations. A null dado leaves the receipt unchanged.
	 */
	private Recebimento alteraRecebimento(DadoRecebimento dado, Recebimento recebimento) throws ExcecaoDadoInvalido{
		
		if (dado != null){
			if(dado.getPlanoUtilizado() != null && dado.getPlanoUtilizado().getAltera()){
				recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());
			}
			if(dado.getMoedaUtilizada() != null && dado.getMoedaUtilizada().getAltera()){
				try{
					recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());
				}catch(ExcecaoMoedaInvalida e){
					throw new ExcecaoDadoInvalido(e);
				}
			}
			if(dado.getStatus() != null && dado.getStatus().getAltera()){
				try{
					recebimento.setStatus(dado.getStatus().getValor());
				}catch(ExcecaoTiposStatusRecebimentoInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}
			}
			if(dado.getValorBruto() != null && dado.getValorBruto().getAltera()){
				try{
					recebimento.setValorBruto(dado.getValorBruto().getValor());
				}catch(ExcecaoValorInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}
			}
			if(dado.getEncargo() != null && dado.getEncargo().getAltera()){
				try{
					recebimento.setEncargo(dado.getEncargo().getValor());
				}catch(ExcecaoEncargoInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}
			}
			if(dado.getDesconto() != null && dado.getDesconto().getAltera()){
				try{
					recebimento.setDesconto(dado.getDesconto().getValor());
				}catch(ExcecaoDescontoInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}
			}
			if(dado.getValorBrutoMoedaUtilizada() != null && dado.getValorBrutoMoedaUtilizada().getAltera()){
				try{
					recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
				}catch(ExcecaoValorInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}
			}
			if(dado.getFormaRecebimentoAssociada() != null && dado.getFormaRecebimentoAssociada().getAltera()){
				// The associated form key must be a ChaveInteira; any other Chave type raises
				// ClassCastException.
				recebimento.setFormaRecebimentoAssociada((ChaveInteira)dado.getFormaRecebimentoAssociada().getValor());
			}
			if(dado.getIdForma() != null && dado.getIdForma().getAltera()){
				recebimento.setIdFormaImpressora(dado.getIdForma().getValor());
			}
			if(dado.getTipoForma() != null && dado.getTipoForma().getAltera()){
				recebimento.setTipoForma(dado.getTipoForma().getValor());
			}
			// The à vista branch replaces the inner receipt detail with the result of
			// alteraDadosRecebimento only when the request flags it; otherwise the stored detail
			// stays as it is.
			if(dado instanceof DadoRecebimentoAVista){
				RecebimentoAVista recAVista = (RecebimentoAVista)recebimento;
				if(((DadoRecebimentoAVista)dado).getRecebimento() != null && ((DadoRecebimentoAVista)dado).getRecebimento().getAltera()){
					try{
						recAVista.setRecebimento(alteraDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento(), recAVista.getRecebimento()));
						CSIDebug.println("\n***SETOU O RECEBIMENTO NOVO ->" + recAVista.getRecebimento().getValor()+ "***\n");
					}catch(ExcecaoDadosRecebimentoInvalido e){
						throw new ExcecaoDadoInvalido(e);
					}
				}else{
					CSIDebug.println("\n***NAO SETOU O RECEBIMENTO NOVO***\n");
				}
				recebimento = recAVista;
			}else if(dado instanceof DadoRecebimentoAPrazo){
				RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;
				if(((DadoRecebimentoAPrazo)dado).getEntrada() != null && ((DadoRecebimentoAPrazo)dado).getEntrada().getAltera()){
					// An existing down payment is edited recursively in place. When there is none,
					// a new one is built from the request with montaRecebimento. Both results are
					// cast to RecebimentoAVista.
					if(recAPrazo.getEntrada() != null){
						recAPrazo.setEntrada((RecebimentoAVista)alteraRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada(), recAPrazo.getEntrada()));
					}else{
						recAPrazo.setEntrada((RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada()));
					}
				}
				if(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && ((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getAltera()){
					recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
				}
				// Installment operations are applied in vector order. Unlike the authorization
				// vector, a duplicate inclusion, a missing key on exclusion or a missing key on
				// alteration is silently skipped, not raised as an error.
				if(((DadoRecebimentoAPrazo)dado).getRecebimentos() != null && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getAltera() && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null){
					Vector vRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
					DadoOpcaoVetorImpDadosRecebimento opRecebimento;
					
					for(int i = 0; i < vRecebimentos.size(); i++){
						opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vRecebimentos.get(i);
						// Inclusion builds a fresh detail object from the operation's value with
						// montaDadosRecebimento. The branch is picked by wrapper type: cheque,
						// cash or generic.
						if(((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("inclusao")){
							try{
								if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
									recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor()));									
								}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
									recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor()));									
								}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
									recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor()));									
								}
								
							}catch(ExcecaoObjetoJaExistente  e){
								
							}
						}else if(((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("exclusao")){
							try{
								ChaveInteira chaveRecebimento = null;
								
								if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
									// The exclusion key is the installment's code wrapped in a
									// ChaveInteira, so a request deleting code 3 removes the
									// stored installment keyed 3.
									chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor().getCodigo().getValor());
								}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
									chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor().getCodigo().getValor());									
								}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
									chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor().getCodigo().getValor());									
								}
								recAPrazo.getRecebimentos().deleta(chaveRecebimento);
							}catch(ExcecaoObjetoInexistente  e){

							}
						}else if(((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("alteracao")){
							ChaveInteira chaveRecebimento = null;
							
							if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
								chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor().getCodigo().getValor());
							}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
								chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor().getCodigo().getValor());									
							}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
								chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor().getCodigo().getValor());									
							}
							// The installment found by busca is passed to alteraDadosRecebimento
							// and its return value is not stored back, so this relies on the
							// update mutating the object that busca returns.
							try{
								DadosRecebimento dRecebimento = recAPrazo.getRecebimentos().busca(chaveRecebimento);
								
								if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor(), dRecebimento);
								}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor(), dRecebimento);									
								}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor(), dRecebimento);									
								}
							}catch(ExcecaoObjetoInexistente  e){
							}							
						}
					}
				}
			}
		}
		return recebimento;
	}	
	
	/**
	 * Passes the sign through unchanged to the relational summary generator. invertePagamentos
	 * calls this with -1 on the sale as loaded and with +1 after its events have been edited.
	 */
	private void atualizaResumoRecebimento(TransVendaComPedido transVenda, int sinal, String loja) throws ExcecaoErroCAD, ExcecaoNaoLocal{
			
		GeradorResumoRelacional.getMyInstance().refazResumoRecebimento(transVenda, sinal);
		
	}
	
	/**
	 * Builds the inversion transaction from the edited sale. It is keyed by the new NSU, the
	 * component code (invertePagamentos passes the PDV number), the date, the store and the sale's
	 * operator. Each optional attribute of the sale is copied only when non-null. The cupom number
	 * and origin are copied unconditionally. Setter exceptions are translated into
	 * ExcecaoDadoInvalido with a matching error code.
	 */
	private TransacaoInversaoPagamentos criaTransInversao(String loja, Data data, int nsu, String componente, TransVendaComPedido transVenda) throws ExcecaoDadoInvalido{
		
		Chave operador = ((TransacaoComOperador)transVenda).getChaveOperador();
		TransacaoInversaoPagamentos transInv = null;			
		
		try{
			transInv = new TransacaoInversaoPagamentos(nsu, componente, data, operador, loja);
			if(((TransacaoVenda)transVenda).getClienteTransacao() != null){
				((TransacaoVenda)transInv).setClienteTransacao(((TransacaoVenda)transVenda).getClienteTransacao());
			}
			if(((TransacaoVenda)transVenda).getConjuntoEventoTransacoes() != null){
				((TransacaoVenda)transInv).setConjuntoEventoTransacoes(((TransacaoVenda)transVenda).getConjuntoEventoTransacoes());
			}
			if(((Transacao)transVenda).getDataAbertura() != null){
				((Transacao)transInv).setDataAbertura(((Transacao)transVenda).getDataAbertura());
			}		
			if(((ObjetoCadastro)transVenda).getDataInicioValidade() != null){
				((ObjetoCadastro)transInv).setDataInicioValidade(((ObjetoCadastro)transVenda).getDataInicioValidade());
			}
			if(((ObjetoCadastro)transVenda).getDataUltimaAlteracao() != null){
				((ObjetoCadastro)transInv).setDataUltimaAlteracao(((ObjetoCadastro)transVenda).getDataUltimaAlteracao());
			}
			if(((TransacaoComAutorizacao)transVenda).getEventoAutorizacao() != null){
				((TransacaoComAutorizacao)transInv).setEventoAutorizacao(((TransacaoComAutorizacao)transVenda).getEventoAutorizacao());
			}
			if(((TransacaoVenda)transVenda).getHoraFinal() != null){
				((TransacaoVenda)transInv).setHoraFinal(((TransacaoVenda)transVenda).getHoraFinal());
			}
			if(((Transacao)transVenda).getInformeExcecao() != null){
				((Transacao)transInv).setInformeExcecao(((Transacao)transVenda).getInformeExcecao());
			}
			if(((TransacaoVenda)transVenda).getItensCancelados() != null){
				((TransacaoVenda)transInv).setItensCancelados(((TransacaoVenda)transVenda).getItensCancelados());
			}
			((TransacaoVenda)transInv).setNumeroCupom(((TransacaoVenda)transVenda).getNumeroCupom());
			((Transacao)transInv).setOrigemTransacao(((Transacao)transVenda).getOrigemTransacao());
			if(transVenda.getPedidosProcessados() != null){
				((TransVendaComPedido)transInv).setPedidosProcessados(transVenda.getPedidosProcessados());
			}
			if(((Transacao)transVenda).getStatus() != null){
				((Transacao)transInv).setStatus(((Transacao)transVenda).getStatus());
			}
			if(((TransacaoVenda)transVenda).getTipoCupom() != null){
				((TransacaoVenda)transInv).setTipoCupom(((TransacaoVenda)transVenda).getTipoCupom());
			}
			if(((TransacaoVenda)transVenda).getTroco() != null){
				((TransacaoVenda)transInv).setTroco(((TransacaoVenda)transVenda).getTroco());
			}
			if(((TransacaoComAutorizacao)transVenda).getUsuarioAutorizacao() != null){
				((TransacaoComAutorizacao)transInv).setUsuarioAutorizacao(((TransacaoComAutorizacao)transVenda).getUsuarioAutorizacao());
			}
			if(((TransacaoVenda)transVenda).getValorTotalCupom() != null){
				((TransacaoVenda)transInv).setValorTotalCupom(((TransacaoVenda)transVenda).getValorTotalCupom());
			}
			((Transacao)transInv).setProcessadoSP(false);
		}catch(ExcecaoDataInvalida e){
			throw new ExcecaoDadoInvalido(ERRO_DATA_INVALIDA, e);
		}catch(ExcecaoStringInvalido e){
			throw new ExcecaoDadoInvalido(ERRO_PDV_LOJA_NULO, e);
		}catch(ExcecaoConjuntoInvalido e){
			throw new ExcecaoDadoInvalido(ERRO_PEDIDOS_INVALIDO, e);
		}catch(ExcecaoTipoInvalido e){
			throw new ExcecaoDadoInvalido(ERRO_TIPO_CUPOM_INVALIDO, e);
		}
		
		return transInv;
	}
	
	
	/**
	 * Sends the inversion transaction together with its own DadosTransacao through the transaction
	 * manager. Any exception is printed and wrapped in ExcecaoEnvioTransacao with
	 * ERRO_INTEGRACAO_TRANS_INV_PGTO. Because invertePagamentos sends before committing, a send
	 * failure ends in a rollback there.
	 */
	private void enviaTransacaoInversao(TransacaoInversaoPagamentos transInv) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoEnvioTransacao{
	
		CSIDebug.println("SPInversaoPagamentos.enviaTransacaoInversao  - inicio");
			try {
				spGerTrans.enviaSDI(transInv,(DadosTransacao) transInv.getDados());
				
			} catch (Exception e) {
				e.printStackTrace();
				throw new ExcecaoEnvioTransacao(ERRO_INTEGRACAO_TRANS_INV_PGTO, e);
			}
	}
	
	
	/**
	 * Builds the lookup key for a stored transaction from date, PDV, NSU and store; the overload
	 * near the end turns an existing key into a semicolon-separated string.
	 */
	private ChaveTransacao getChaveTransacao(Data data, String numPDV, int num, String loja){
		ChaveTransacao chave = new ChaveTransacao(data, numPDV, num, loja);
		return chave;
	}
	
	/**
	 * Main entry point. It validates the request, then runs lookup, bordero check, summary
	 * removal, edit, save, treasury processing, inversion creation, summary re-add and sending,
	 * all in one database transaction that is committed at the end. When checaVersao is true, the
	 * request's version number must equal the stored sale's. On failure the transaction is rolled
	 * back and the exception is rethrown or wrapped, as the catch blocks below show.
	 */
	public void invertePagamentos(DadosTransVendaComPedido dadosTransVenda, boolean checaVersao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoEnvioTransacao, ExcecaoNaoLocal, ExcecaoObjetoJaExistente, ExcecaoErroInversaoPagamento{
		CSIDebug.println("SPInversaoPagamentos::invertePagamentos()::INICIO");

		
			
		String loja = null;
		String numPDV = null;
		Data data = null;
		int nsu = -1;		
		ConjuntoEventoTransacao conjuntoEventoTransacao = new ConjuntoEventoTransacao();
		
		// Store, date, PDV number and NSU are all required to find the sale. Each is checked in
		// that order before any database work, and the first one missing aborts with its own
		// ERRO_*_NULO or ERRO_LOJA_NULA code.
		if(((DadosTransacao)dadosTransVenda).getCodigoLoja() != null && ((DadosTransacao)dadosTransVenda).getCodigoLoja().getValor() != null){
			
			loja = ((DadosTransacao)dadosTransVenda).getCodigoLoja().getValor();
		}

		CSIDebug.println("SPInversaoPagamentos::invertePagamentos::Codigo Loja:"+loja);
		
		if(loja==null) 
		{
			throw new ExcecaoDadoInvalido( ERRO_LOJA_NULA, "", "Codigo da loja do dados da transacao de venda esta nulo");
		}
		
		if(((DadosTransacao)dadosTransVenda).getData() != null && ((DadosTransacao)dadosTransVenda).getData().getValor() != null){
			data = ((DadosTransacao)dadosTransVenda).getData().getValor();
		}
		else
		{
			throw new ExcecaoDadoInvalido( ERRO_DATA_NULA, "", "Data do dados da transacao de venda esta nula" );
		}
		
		if(((DadosTransacao)dadosTransVenda).getNumeroPDV() != null && ((DadosTransacao)dadosTransVenda).getNumeroPDV().getValor() != null){
			numPDV = ((DadosTransacao)dadosTransVenda).getNumeroPDV().getValor();
		}
		else
		{
			throw new ExcecaoDadoInvalido( ERRO_NUMPDV_NULO, "", "Numero do PDV do dados da transacao de venda esta nulo");
		}
		
		if(((DadosTransacao)dadosTransVenda).getNumeroTransacao() != null){
			nsu = ((DadosTransacao)dadosTransVenda).getNumeroTransacao().getValor();
		}
		else
		{
			throw new ExcecaoDadoInvalido( ERRO_NSU_NULO, "", "NSU do dados da transacao de venda esta nulo" );
		}
		
		ChaveTransacao chaveTrans = getChaveTransacao(data, numPDV, nsu, loja);
		
		/* Verifica se algum dos recebimento que quer ser cancelado
		 * já estão acatados, se tiver que recusa-los, o deles eles
		 * não podem ser cancelados                                */
		
		CSIDebug.println("SPInversaoPagamentos.invertePagamentos  - Valida Recebimentos");          
		// Validation runs before the database transaction is opened, so an
		// ExcecaoErroInversaoPagamento from here reaches the caller directly, with no rollback
		// needed.
		validaRecebimentos(((DadosTransacaoVenda)dadosTransVenda).getEventos());				
		try{
			// From here until the commit everything runs inside one database transaction. Each
			// catch block below, except the one for ClassCastException, rolls it back before the
			// exception leaves.
			FabricaDALEP.getBancoEP().beginTransaction(7);
			TransVendaComPedido transVenda = null;
				CSIDebug.println("SPInversaoPagamentos.invertePagamentos  - Busca Trans, chaveTrans: "+chaveTrans);
				// The stored transaction is cast to TransVendaComPedido; a stored transaction of
				// another type raises ClassCastException, reported as ERRO_TIPO_TRANSACAO.
				transVenda = (TransVendaComPedido)FabricaDALEP.getCadastroTransacoes().busca(chaveTrans);
				CSIDebug.println("SPInversaoPagamentos.invertePagamentos - pegou transacao de venda, transVenda: "+((TransacaoComOperador)transVenda).getChaveString());
				conjuntoEventoTransacao = ((TransacaoVenda)transVenda).getConjuntoEventoTransacoes();
				CSIDebug.println("SPInversaoPagamentos.invertePagamentos - pegou conjunto de transacao");
				
				// The bordero check has to run on the sale as loaded. It searches the stored
				// events for the NSUs the request wants to delete, and after alteraTransVenda
				// those events would already be gone.
				verificaItensBorderados(((DadosTransacaoVenda)dadosTransVenda).getEventos().getValor().elements(),transVenda);
			
			CSIDebug.println("SPInversaoPagamentos.invertePagamentos  - Atualiza Resumo Recebimento negativamente");
			// The summary is updated with the sale as loaded and sign -1, before any event is
			// changed.
			atualizaResumoRecebimento(transVenda, -1, loja);    
			CSIDebug.println("SPInversaoPagamentos.invertePagamentos  - Atualizou Resumo Recebimento");
            
            CSIDebug.println("SPInversaoPagamentos.invertePagamentos  - Altera Trans");
			// Applies the request's event operations, after the version check when checaVersao is
			// true, and then persists the edited sale within the same database transaction.
			transVenda = alteraTransVenda(transVenda, dadosTransVenda, checaVersao);
			FabricaDALEP.getCadastroTransacoes().atualiza(transVenda);
			//Gera o resumo da tesouraria da inversao de pagamentos
			SpProcTransTesourariaInversaoPagamentos.getMyInstance().processaInversaoDePagamentos(dadosTransVenda, transVenda);
			
			CSIDebug.println("SPInversaoPagamentos.invertePagamentos - TransInversaoPag");		
			TransacaoInversaoPagamentos transInv = null;
			int nsuInv = -1;
			
			// The inversion gets the next NSU after the highest one returned for this store, the
			// code "00" and this date. For example, if 41 is returned the inversion transaction is
			// numbered 42.
			nsuInv = FabricaDALEP.getCadastroTransacoes().buscaUltNsuTrans(loja, "00", data);
			CSIDebug.println("SPInversaoPagamentos.invertePagamentos  - ULT NSU TRANS SP: "+nsuInv);
			transInv = criaTransInversao(loja, data, nsuInv+1, numPDV, transVenda);
			CSIDebug.println("SPInversaoPagamentos.invertePagamentos  - transInv: "+transInv);
			
			CSIDebug.println("SPInversaoPagamentos.invertePagamentos  - Atualizar Resumos");
			// The summary is updated again, now with the edited sale and sign +1.
			atualizaResumoRecebimento(transVenda, 1, loja);
			CSIDebug.println("SPInversaoPagamentos.invertePagamentos  - Envia transacao inversao");
			// Sending happens before the commit, so a failed send undoes the sale update and both
			// summary changes through the rollback.
			enviaTransacaoInversao(transInv);
			
			CSIDebug.println("SPInversaoPagamentos.invertePagamentos  - FIM");
			FabricaDALEP.getBancoEP().commitTransaction();			
			
		}catch(ClassCastException e){
				throw new ExcecaoDadoInvalido(ERRO_TIPO_TRANSACAO, "", "Transacao buscada nao é de venda");
		}catch (ExcecaoErroCAD ex) {			
			ex.printStackTrace();
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (ExcecaoLocal ex1) {
				ex1.printStackTrace();
				//não faz nada, pois sera lançada a exceção 
			}
			throw ex;	                                      
		}
		catch (ExcecaoDadoInvalido ex) {
			ex.printStackTrace();
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (ExcecaoLocal ex1) {
				ex1.printStackTrace();
				//não faz nada, pois sera lançada a exceção 
			}
			throw ex;
		}
		catch (ExcecaoObjetoInexistente ex) {
			ex.printStackTrace();
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (ExcecaoLocal ex1) {
				ex1.printStackTrace();
				//não faz nada, pois sera lançada a exceção 
			}
			throw ex;
			
		}
		catch (Exception ex) {
			ex.printStackTrace();
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (ExcecaoLocal ex1) {
				ex1.printStackTrace();
				//não faz nada, pois sera lançada a exceção 
			}
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", ex));
		}
		
	}
	
	
	//TESTE   parar Inverter Pagamento
	public static void main(String[] args) {
		TemplateConfSpServers template = new TemplateConfSpServers();
    }
	
	/**
	 * Builds a new receipt detail object from request data. It returns null when dado is null,
	 * when its value is missing or when the subtype is not one of those handled, and callers pass
	 * that null on. The instanceof chain is tested in order and the first match builds the object.
	 * The code, date and accepted flag common to all types are applied at the end.
	 */
	private DadosRecebimento montaDadosRecebimento(DadoDadosRecebimento dado) throws ExcecaoDadoInvalido{
		
		DadosRecebimento recebimento = null;
		
		CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->1->dado="+dado);
		
		if(dado != null){
			CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->2");
			CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->dado.getValor()"+dado.getValor());
			// A value is required: each branch that builds an object uses it, and without it the
			// method returns null.
			if(dado.getValor() != null && dado.getValor().getValor() != null){
				CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->3");
				CSIBigDecimal valor = dado.getValor().getValor(); 
				boolean temCodigo  = false;
				boolean temFlagAcatado  = false;
				int codigo = 0;
				Data data = null;
				boolean flagAcatado = false;
				
				// Presence flags keep the defaults (code 0, flag false) from being written when
				// the request has no wrapper for that field.
				if(dado.getCodigo() != null){
					CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->4");
					temCodigo  = true;
					codigo = dado.getCodigo().getValor();
				}
				if(dado.getData() != null && dado.getData().getValor() != null){
					CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->5");
					data = dado.getData().getValor();
				}
				CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->6");
				if(dado.getFlagAcatado() != null){
					CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->7");
					temFlagAcatado = true;
					flagAcatado = dado.getFlagAcatado().getValor();							
				}
				CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->8->dado="+dado);
				
				if(dado instanceof DadoRecebimentoTEFCreditoMagnetico){
					CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->9");
					DadoRecebimentoTEFCreditoMagnetico dadoTefCredMag = (DadoRecebimentoTEFCreditoMagnetico)dado;
					// TEF credit receipts need the number of installments, read without a null
					// check. The interest and reading indicators are set only when their wrappers
					// are present.
					recebimento = new RecebimentoTEFCreditoMagnetico(((DadoDadosRecebimento)dadoTefCredMag).getValor().getValor(), dadoTefCredMag.getNumParcelas().getValor());
					if(dadoTefCredMag.getIndicadorJuros() != null){
						CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->10");
						((RecebimentoTEFCreditoMagnetico)recebimento).setIndicadorJuros(dadoTefCredMag.getIndicadorJuros().getValor());
					}
					if(dadoTefCredMag.getIndicadorLeitura() != null){
						CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->11");
						((RecebimentoTEFCreditoMagnetico)recebimento).setIndicadorLeitura(dadoTefCredMag.getIndicadorLeitura().getValor());
					}
					if(((DadoRecebimentoTEF)dadoTefCredMag).getRespostaCTF() != null){
						CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->11");
					}
				}else if(dado instanceof DadoRecebimentoTEFDebitoMagnetico){
					CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->10");
					DadoRecebimentoTEFDebitoMagnetico dadoTefDebMag = (DadoRecebimentoTEFDebitoMagnetico)dado;
					recebimento = new RecebimentoTEFDebitoMagnetico(((DadoDadosRecebimento)dadoTefDebMag).getValor().getValor());
					if(((DadoDadosRecebimento)dadoTefDebMag).getValor() != null && ((DadoDadosRecebimento)dadoTefDebMag).getValor().getValor() != null){
						CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->10");
						((RecebimentoTEFDebitoMagnetico)recebimento).setValor(((DadoDadosRecebimento)dadoTefDebMag).getValor().getValor());
					}
				}else if(dado instanceof DadoRecebimentoCheque){
					CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->9");
					DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
					// The bordero check reads the number from the object just constructed; a
					// positive number aborts with RECEBIMENTO_JA_BORDERADO before any cheque field
					// is copied.
					recebimento = new RecebimentoCheque(valor);	
					if(recebimento.getNumeroBordero()>0L)
					{
						CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento-> NumBordero " + recebimento.getNumeroBordero());
						throw new ExcecaoDadoInvalido(RECEBIMENTO_JA_BORDERADO);
					}
					CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->10");
					if(dadoRecCheque.getAgencia() != null && dadoRecCheque.getAgencia().getValor() != null){
						CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->11");
						((RecebimentoCheque)recebimento).setAgencia(dadoRecCheque.getAgencia().getValor());
					}
					// The authentication array has one slot per vector element, whatever its
					// operation type. An element that is null or has no code leaves its slot null.
					// For example, a vector [a, null, c] gives ["a", null, "c"].
					if(dadoRecCheque.getAutenticacao() != null && dadoRecCheque.getAutenticacao().getValor() != null){
						CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento->12");
						Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
						String[] arrayAut = new String[vAutent.size()];
						for(int i = 0; i < arrayAut.length; i++){
							DadoOpcaoVetorValorString elemAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
							if(elemAutent != null && ((DadoOpcaoVetor)elemAutent).getCodigo() != null){
								arrayAut[i] = ((DadoOpcaoVetor)elemAutent).getCodigo();
							}
						}
						((RecebimentoCheque)recebimento).setAutenticacao(arrayAut);
					}
					if(dadoRecCheque.getBanco() != null && dadoRecCheque.getBanco().getValor() != null){
						((RecebimentoCheque)recebimento).setBanco(dadoRecCheque.getBanco().getValor());
					}
					if(dadoRecCheque.getCodigoCliente() != null && dadoRecCheque.getCodigoCliente().getValor() != null){
						((RecebimentoCheque)recebimento).setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
					}
					if(dadoRecCheque.getCompensacao() != null && dadoRecCheque.getCompensacao().getValor() != null){
						((RecebimentoCheque)recebimento).setCompensacao(dadoRecCheque.getCompensacao().getValor());
					}
					// Unlike the other cheque fields, phone confirmation is copied whenever its
					// wrapper exists, even if the value inside is null.
					if(dadoRecCheque.getConfirmacaoTelefone() != null){
						((RecebimentoCheque)recebimento).setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
					}
					if(dadoRecCheque.getConta() != null && dadoRecCheque.getConta().getValor() != null){
						((RecebimentoCheque)recebimento).setConta(dadoRecCheque.getConta().getValor());
					}
					if(dadoRecCheque.getDataNascimentoCliente() != null && dadoRecCheque.getDataNascimentoCliente().getValor() != null){
						((RecebimentoCheque)recebimento).setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
					}
					if(dadoRecCheque.getDdd() != null && dadoRecCheque.getDdd().getValor() != null){
						((RecebimentoCheque)recebimento).setDdd(dadoRecCheque.getDdd().getValor());
					}
					if(dadoRecCheque.getFone() != null && dadoRecCheque.getFone().getValor() != null){
						((RecebimentoCheque)recebimento).setFone(dadoRecCheque.getFone().getValor());
					}
					if(dadoRecCheque.getIdentificacaoPessoa() != null && dadoRecCheque.getIdentificacaoPessoa().getValor() != null){
						((RecebimentoCheque)recebimento).setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
					}
					if(dadoRecCheque.getNomeCliente() != null && dadoRecCheque.getNomeCliente().getValor() != null){
						((RecebimentoCheque)recebimento).setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
					}
					if(dadoRecCheque.getNumCheque() != null && dadoRecCheque.getNumCheque().getValor() != null){
						((RecebimentoCheque)recebimento).setNumCheque(dadoRecCheque.getNumCheque().getValor());
					}
					if(dadoRecCheque.getNumeroIdentidade() != null && dadoRecCheque.getNumeroIdentidade().getValor() != null){
						((RecebimentoCheque)recebimento).setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
					}
					if(dadoRecCheque.getOrigemDocumento() != null && dadoRecCheque.getOrigemDocumento().getValor() != null){
						((RecebimentoCheque)recebimento).setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
					}
					if(dadoRecCheque.getTipoCartao() != null && dadoRecCheque.getTipoCartao().getValor() != null){
						((RecebimentoCheque)recebimento).setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
					}
				}else if(dado instanceof DadoRecebimentoDinheiro){
					recebimento = new RecebimentoDinheiro(valor);	
				}else if(dado instanceof DadoRecebimentoGenerico){
					// Generic receipts get the same bordero check as cheques. Every non-null entry
					// of the data vector with a non-null value is added through
					// incluiDadoGenerico, whatever its operation type.
					recebimento = new RecebimentoGenerico(valor);
					DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
					if(recebimento.getNumeroBordero()>0L)
					{
						CSIDebug.println("SPInversaoPagamentos::montaDadosRecebimento-> NumBordero " + recebimento.getNumeroBordero());
						throw new ExcecaoDadoInvalido(RECEBIMENTO_JA_BORDERADO);
					}
					if(dadoRecGenerico.getIdCliente() != null){
						CSIDebug.println("montaDadosRecebimento: GENERICO dadoRecGenerico.getIdCliente(): "+dadoRecGenerico.getIdCliente().getValor());
						((RecebimentoGenerico)recebimento).setIdCliente(dadoRecGenerico.getIdCliente().getValor());
					}						
					if(dadoRecGenerico.getDados()  != null && dadoRecGenerico.getDados().getValor()  != null){
						CSIDebug.println("montaDadosRecebimento: GENERICO dadoRecGenerico.getDados().getValor(): "+dadoRecGenerico.getDados().getValor().size());
						Vector vDados = dadoRecGenerico.getDados().getValor();
						for(int i = 0; i < vDados.size(); i++){
							CSIDebug.println("montaDadosRecebimento: GENERICO vDados.get(i): "+vDados.get(i));
							if(vDados.get(i) != null){
								CSIDebug.println("montaDadosRecebimento: GENERICO vDados.get(i): Nao é null ");
								DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(i);
								if(opDadoGenerico != null && opDadoGenerico.getValor() != null){
									CSIDebug.println("montaDadosRecebimento: GENERICO  "+opDadoGenerico.getValor().getConteudo()+" Desc "+opDadoGenerico.getValor().getConteudo());
									((RecebimentoGenerico)recebimento).incluiDadoGenerico(opDadoGenerico.getValor());	
								}										
							}
						}
					}
					
				}										
				CSIDebug.println("montaDadosRecebimento: COMUM REc : "+(recebimento != null?"Não é nulo":"NULO"));				
				// The common fields are applied only when one of the branches above built an
				// object.
				if(recebimento != null){
					CSIDebug.println("montaDadosRecebimento: COMUM REc != Null: ");
					if(temCodigo)
					{
						CSIDebug.println("montaDadosRecebimento: COMUM REc TEM CODIGO: "+codigo);
						recebimento.setCodigo(codigo);
					}	
					try {
						if(data != null)
						{
							CSIDebug.println("montaDadosRecebimento: COMUM REc TEM data: "+ data.dataToString());
							recebimento.setData(data);
						}						
					} catch (ExcecaoDataInvalida e) {
						e.printStackTrace();
						throw new ExcecaoDadoInvalido(e);
					}
					if(temFlagAcatado)
					{
						recebimento.setAcatado(flagAcatado);
					}
				}				
			}
		}		
		return recebimento;
	}
			
		
	
	/**
	 * Builds a new event for an inclusion. It needs both the time and NSU wrappers, and only
	 * payment items are accepted. A payment item without a receipt, or a missing time or NSU,
	 * raises ExcecaoDadoInvalido with no code. Any other event type raises it with "TIPO_ERRADO".
	 */
	private EventoTransacao montaEventoTransacao(DadoEventoTransacao dadoEv) throws ExcecaoDadoInvalido{
		EventoTransacao eventoTransacao = null;
		
		CSIDebug.println("SpInversaoPagamentos::montaEventoTransacao->CLASS="+dadoEv);
		CSIDebug.println("SpInversaoPagamentos::montaEventoTransacao->CLASS="+dadoEv.getClass());
		CSIDebug.println("SpInversaoPagamentos::montaEventoTransacao->CLASS="+dadoEv.getHora());
		CSIDebug.println("SpInversaoPagamentos::montaEventoTransacao->CLASS="+dadoEv.getNsu());
		if(dadoEv != null && dadoEv.getHora() != null && dadoEv.getNsu() != null){
			
			String nsu = dadoEv.getNsu().getValor();
			Hora hora = dadoEv.getHora().getValor();
			if(dadoEv instanceof DadoItemPagamento){
				
				try{
					DadoItemPagamento dadoItemPag = (DadoItemPagamento)dadoEv;								
					if(dadoItemPag.getRecebimento() != null)
					{
						CSIDebug.println("SpInversaoPagamentos::montaEventoTransacao->vai montar recebimento" );
						// The receipt is built before the ItemPagamento, because the event
						// constructor takes it along with the NSU and time.
						Recebimento rec = montaRecebimento(dadoItemPag.getRecebimento()); 
						CSIDebug.println("SpInversaoPagamentos::montaEventoTransacao->montou recebimento" );
						eventoTransacao = new ItemPagamento(nsu, hora, rec);
					}
					else
					{
						//Exception não foram setados recebimentos
						throw new ExcecaoDadoInvalido();
					}
				}catch(ExcecaoHoraInvalida ex){
					// Construction exceptions are rewrapped with their own code kept, so the
					// caller sees the original cause code.
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}catch(ExcecaoStringInvalido ex){
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}catch(ExcecaoRecebimentoInvalido ex){
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}
			}else{
				//Exception : Não criado evento de transação de venda não esperado
				throw new ExcecaoDadoInvalido("TIPO_ERRADO");
			}
		}else{
			//Exception Não Criado Evento 
			throw new ExcecaoDadoInvalido();
		}
		
		return eventoTransacao;
	}
	
	/**
	 * Builds a new receipt from request data. It first collects the ten fields shared by both
	 * kinds, using 0 or null when a wrapper is missing. It then creates a RecebimentoAVista or a
	 * RecebimentoAPrazo from them; any other DadoRecebimento subtype yields null. Constructor
	 * validation exceptions become ExcecaoDadoInvalido.
	 */
	private Recebimento montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido{
		Recebimento recebimento = null;
        CSIDebug.println("SpInversaoPagamentos::montaRecebimento->INICIO");
		if(dado != null){
                   
                    /*
                     * Plano Utilizado
                     */
                    
                    CSIDebug.println("SpInversaoPagamentos::montaRecebimento->PLANO");
                    
			int planoUtilizado = 0;
			if(dado.getPlanoUtilizado() != null){
				planoUtilizado = dado.getPlanoUtilizado().getValor();
			}
                       
                    /*
                     * Moeda Utilizada
                     */
                    
                    CSIDebug.println("SpInversaoPagamentos::montaRecebimento->MOEDA");
			
			MoedaTransacao moeda = null;
			if(dado.getMoedaUtilizada() != null){
				moeda = dado.getMoedaUtilizada().getMoeda();
			}
                        
                        
                    /*
                     * Constante Status
                     */
                    
                    CSIDebug.println("SpInversaoPagamentos::montaRecebimento->STATUS");
                        
                        Constante status = null;
                        
                        /*
                         * Teoricamente nunca pode ser falso, pois é obrigatório ser preenchido
                         * o status no Dado
                         */
                        
			if(dado.getStatus() != null){
				// The status value is wrapped in a Constante, which is the form the receipt
				// constructors take.
				status = new Constante(dado.getStatus().getValor());
			}
                        
                    /*
                     * CSIBigDecimal Valor Bruto do recebimento
                     */
                	
			CSIBigDecimal valorBruto = null;
			if(dado.getValorBruto() != null){
				valorBruto = dado.getValorBruto().getValor();
			}
                    /*
                     * CSIBigDecimal Encargo          
                     */
                    
                    CSIDebug.println("SpInversaoPagamentos::montaRecebimento->ENCARGO");
			
			CSIBigDecimal encargo = null;
			if(dado.getEncargo() != null){
				encargo = dado.getEncargo().getValor();
			}
                    /*
                     * CSIBigDecimal Desconto
                     */
                    
                    CSIDebug.println("SpInversaoPagamentos::montaRecebimento->DESCONTO");
                        
			CSIBigDecimal desconto = null;
			if(dado.getDesconto() != null){
				desconto = dado.getDesconto().getValor();
			}
                    /*
                     * CSIBigDecimal Valor Bruto do recebimento na moeda utilizada
                     */
                    
                    CSIDebug.println("SpInversaoPagamentos::montaRecebimento->VALORBRUTOMOEDAUTILIZADA");
                        
			CSIBigDecimal valorBrutoMoedaUtilizada = null;
			if(dado.getValorBrutoMoedaUtilizada() != null){
				valorBrutoMoedaUtilizada = dado.getValorBrutoMoedaUtilizada().getValor();
			}
                    /*
                     * ChaveInteira escolhida para a referencia do recebimento associado
                     */
                    
                    CSIDebug.println("SpInversaoPagamentos::montaRecebimento->FORMA RECEBIMENTO");
                        
			ChaveInteira formaRecebimento = null;
			if(dado.getFormaRecebimentoAssociada() != null){
				// As in alteraRecebimento, the form key must be a ChaveInteira or the cast fails.
				formaRecebimento = (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();
			}
                    /*
                     * Identificador do recebimento
                     */
                    
                    CSIDebug.println("SpInversaoPagamentos::montaRecebimento->ID FORMA");
                        
			String idForma = null;
			if(dado.getIdForma() != null){
				idForma = dado.getIdForma().getValor();
			}
                    /*
                     * Tipo do Recebimento
                     */
                    
                    CSIDebug.println("SpInversaoPagamentos::montaRecebimento->TIPO");
                        
			int tipo = 0;
			if(dado.getTipoForma() != null){
				tipo = dado.getTipoForma().getValor();
			}
                        
    			CSIDebug.println("SpInversaoPagamentos::montaRecebimento->VAI PARA O REC");
                        
			if(dado instanceof DadoRecebimentoAVista){
				try{                              

                                    CSIDebug.println("SpInversaoPagamentos::montaRecebimento->VAI PARA O REC A VISTA");
                        
                                    CSIDebug.println(planoUtilizado+" || "+moeda+" || "+status+" || "+valorBruto+" || "+encargo+" || "+desconto+" || "+valorBrutoMoedaUtilizada+" || "+formaRecebimento+" || "+idForma+" || "+tipo);

                                    recebimento = new RecebimentoAVista(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
					
                                    CSIDebug.println("SpInversaoPagamentos::montaRecebimento->VAI PARA O REC A VISTA : CRIOU REC");
                                    // For à vista receipts the inner detail object is built with
                                    // montaDadosRecebimento only when the request has one;
                                    // otherwise the receipt stays without details.
                                    if(((DadoRecebimentoAVista) dado).getRecebimento() != null)
                                    {
					
                                        CSIDebug.println("SpInversaoPagamentos::montaRecebimento->VAI PARA O REC A VISTA : VAI SETAR REC");
                                        try{
                                            ((RecebimentoAVista) recebimento).setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista) dado).getRecebimento()));
                                            CSIDebug.println("SpInversaoPagamentos::montaRecebimento->VAI PARA O REC A VISTA : SETOU REC");
					}catch(ExcecaoDadosRecebimentoInvalido e){
						throw new ExcecaoDadoInvalido(e);
					}
                                    }
				}catch(ExcecaoEncargoInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}catch(ExcecaoDescontoInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}catch(ExcecaoValorInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}catch(ExcecaoMoedaInvalida e){
					throw new ExcecaoDadoInvalido(e);
				}catch(ExcecaoTiposStatusRecebimentoInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}catch(ExcecaoFormasRecebimentoInvalida e){
					throw new ExcecaoDadoInvalido(e);
				}						
			}else if(dado instanceof DadoRecebimentoAPrazo){
				try{
                                        CSIDebug.println("SpInversaoPagamentos::montaRecebimento->VAI PARA O REC A PRAZO");
                                        
					recebimento = new RecebimentoAPrazo(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
                                        
                                        CSIDebug.println("SpInversaoPagamentos::montaRecebimento->VAI PARA O REC A PRAZO : CRIOU REC A PRAZO");
				}catch(ExcecaoEncargoInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}catch(ExcecaoDescontoInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}catch(ExcecaoValorInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}catch(ExcecaoMoedaInvalida e){
					throw new ExcecaoDadoInvalido(e);
				}catch(ExcecaoTiposStatusRecebimentoInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}catch(ExcecaoFormasRecebimentoInvalida e){
					throw new ExcecaoDadoInvalido(e);
				}
                                // Installments are built one by one and added to the new à prazo
                                // receipt. Null operations and operations without a value are
                                // skipped. Unlike the alteration path, a duplicate or an invalid
                                // inclusion here aborts with ExcecaoDadoInvalido.
                                if(((DadoRecebimentoAPrazo) dado).getRecebimentos() != null && ((DadoRecebimentoAPrazo) dado).getRecebimentos().getValor() != null){
										CSIDebug.println("SpInversaoPagamentos::montaRecebimento->VAI CRIAR O DADOREC A PRAZO");
										Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo) dado).getRecebimentos().getValor();
										DadoOpcaoVetorImpDadosRecebimento opRecebimento;
										
										for(int i = 0; i < vDadosRecebimentos.size(); i++){
											CSIDebug.println("SpInversaoPagamentos::montaRecebimento->ESTOOU NO FOR");
											opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);
											if(opRecebimento != null){
												CSIDebug.println("SpInversaoPagamentos::montaRecebimento->opRecebimento != null");
												try{
													if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
														if(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor() != null)
														{
															CSIDebug.println("SpInversaoPagamentos::montaRecebimento->opRecebimento != null : 1");
															((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor()));
														}													
													}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
														if(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor() != null)
														{
															CSIDebug.println("SpInversaoPagamentos::montaRecebimento->opRecebimento != null : 2");
															((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor()));
														}									
													}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
														if(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor() != null)
														{
															CSIDebug.println("SpInversaoPagamentos::montaRecebimento->opRecebimento != null : 3");
															((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor()));
														}									
													}													
												}catch(ExcecaoObjetoJaExistente e){
													throw new ExcecaoDadoInvalido(e);
												}catch(ExcecaoInclusaoInvalida e){
													throw new ExcecaoDadoInvalido(e);
												}
											}										
										}									
                                }
                        CSIDebug.println("SpInversaoPagamentos::montaRecebimento->ENTRADA");                                    
                        // The down payment is built by calling this method recursively on a
                        // DadoRecebimentoAVista, so the result comes from the à vista branch and
                        // the cast holds.
                        if(((DadoRecebimentoAPrazo) dado).getEntrada() != null)
                        {	
                            RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo) dado).getEntrada());
                            ((RecebimentoAPrazo) recebimento).setEntrada(entrada);
                        }
                        CSIDebug.println("SpInversaoPagamentos::montaRecebimento->ENCARGO FINANCEIRO");
                        // The financing charge is set only when both its wrapper and its value are
                        // present.
                        if(((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento() != null && ((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento().getValor() != null)
                        {
                            ((RecebimentoAPrazo) recebimento).setEncargoFinanciamento(((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento().getValor());
                        }                                    
			}
		}
		CSIDebug.println("SpInversaoPagamentos::montaRecebimento->FIM");
		return recebimento;
	}
		
	/**
	 * Turns the digit string of a range bound into a decimal number. The number of decimal places
	 * is the count of digits at the end of the mask, counted back to the first non-digit. For
	 * example, valorLido "12345" with mask "ZZZ,99" gives 2 places, so the result is 123.45.
	 */
	private  CSIBigDecimal recuperaNumero(String valorLido, String mascara){
		CSIBigDecimal res =  new CSIBigDecimal(valorLido);
		int casasDecimais = 0;
		int posicao;
		char charLido;
		// conta os digitos no final da mascara, que indicam as casas decimais
		for(posicao = mascara.length()-1; posicao >=0; posicao--)
		{
			charLido = mascara.charAt(posicao);
			if(charLido>='0' &&  charLido<='9') 
			{ 
				casasDecimais++;
			}
			else
			{
				break;
			}
		}		
		// A mask with no trailing digits gives 0 places, and the number is returned without any
		// shift.
		res = res.movePointLeft(casasDecimais);
		return res;
	}
	
	private void setGeradorResumo(GeradorResumo gerador)
	{
		this.geradorResumo = gerador;
	}
	
	/**
	 * Método para validar banco.
	 */
	private void validaBanco(String banco) throws ExcecaoErroInversaoPagamento, ExcecaoErroCAD {

		// A null bank, or one not found in the bank register after trimming, raises BANCO_INVALIDO
		// with the bank value; the register is queried only when a bank was given.
		boolean bancoValido = false;

		if (banco != null) {
			// Consulta o cadastro de bancos para verificar se o banco é válido
			banco = banco.trim();
			bancoValido = FabricaDALGeral.getCadastroBanco().consulta(new ChaveString(banco));
		}
		// Lança a exceção caso o banco não seja válido
		if (!bancoValido) {
			throw new ExcecaoErroInversaoPagamento(BANCO_INVALIDO, banco, "", "Banco não esta cadastrado");
		}
	}
	
	/**
	 * Método para validar dados genéricos com ou sem algoritmo de validação.
	 */
	private void validaDadoGenerico(DadoGenericoValidacao dadoValidacao, CSIBigDecimal valorRec) throws ExcecaoErroInversaoPagamento {
				
		// Runs two independent checks on one generic field. A range check runs when isValidaFaixa
		// is set, with bounds read by content type. An algorithm check runs when isValidaDigito is
		// set, through a validator class created by reflection. The first failure throws
		// ExcecaoErroInversaoPagamento; when neither flag is set, nothing is checked.
		Dado conteudo = ((DadoGenerico)dadoValidacao).getConteudo();
		CSIDebug.println("CONTEUDO -> "+conteudo);
		boolean valido = false;
		// Variável para guardar o valor que deu erro para mostrar na Exception
		String valorConteudo = "";
		// Variavel que guarda o retorno do algoritmo de validação
		int retornoValidador = 0;
		ParametrosInternacionalizacao paramInter = confComp.getParametroInternacionalizacao();

		CSIDebug.println("VALIDA FAIXA -> "+dadoValidacao.isValidaFaixa());
		if (dadoValidacao.isValidaFaixa() == true) {
			// Dates are formatted with the internationalization parameters for the error message,
			// and the bounds are parsed with stringToData. A bound that cannot be parsed raises
			// ANO_INVALIDO, DIA_INVALIDO or MES_INVALIDO.
			if (conteudo instanceof DadoData) {
				Data data = ((DadoData)conteudo).getValor();
				valorConteudo = paramInter.dataToString(data);
				try {
					// Verifica se é data        DIA/MES/ANO
					if (data.antes(paramInter.stringToData(dadoValidacao.getMinimo())) || data.equals(paramInter.stringToData(dadoValidacao.getMinimo())))
						if (data.depois(paramInter.stringToData(dadoValidacao.getMaximo())) || data.equals(paramInter.stringToData(dadoValidacao.getMaximo())))
							valido = true;
				}
				catch (ExcecaoAnoInvalido e) {
					throw new ExcecaoErroInversaoPagamento(ANO_INVALIDO, dadoValidacao, e);
				}
				catch (ExcecaoDiaInvalido e) {
					throw new ExcecaoErroInversaoPagamento(DIA_INVALIDO, dadoValidacao, e);
				}
				catch (ExcecaoMesInvalido e) {
					throw new ExcecaoErroInversaoPagamento(MES_INVALIDO, dadoValidacao, e);
				}
			}
			else if (conteudo instanceof DadoCSIBigDecimal) {
				// Decimal bounds are scaled by the mask's trailing digits before an inclusive
				// comparison. For example, with minimum "100", maximum "50000" and mask "ZZZ,99"
				// the range is 1.00 to 500.00, so 12.34 passes and 600.00 fails.
				CSIBigDecimal valor = ((DadoCSIBigDecimal)conteudo).getValor();
				valorConteudo = paramInter.numeroToString(valor);
				// os limites recebem as casas decimais indicadas pela mascara
				if ((valor.greaterOrEquals(recuperaNumero(dadoValidacao.getMinimo(), ((DadoGenerico)dadoValidacao).getMascara()))) && (valor.lesserOrEquals(recuperaNumero(dadoValidacao.getMaximo(), ((DadoGenerico)dadoValidacao).getMascara()))))

					valido = true;
			
			}
			else if (conteudo instanceof DadoInt) {
				// Integer bounds are parsed with Integer.parseInt and compared inclusively. With
				// minimum "1" and maximum "12", 12 passes and 13 fails.
				int valor = ((DadoInt)conteudo).getValor();
				valorConteudo = valor + "";
				// Verifica se na faixa
				if ((valor >= Integer.parseInt(dadoValidacao.getMinimo())) && (valor <= Integer.parseInt(dadoValidacao.getMaximo())))
					valido = true;
			
			}
			else { // Se nao for numero, é String
				// Any other content is treated as a DadoString. The value and both bounds are
				// upper-cased and compared lexicographically, inclusive at both ends. With bounds
				// "a" and "m", "Kiwi" passes as "KIWI" and "n" fails.
				String valor = ((DadoString)conteudo).getValor().toUpperCase();
				valorConteudo = valor;
				CSIDebug.println("VALOR CONTEUDO-> "+valorConteudo);
				CSIDebug.println("VALOR Min-> "+dadoValidacao.getMinimo().toUpperCase());
				CSIDebug.println("VALOR Max-> "+dadoValidacao.getMaximo().toUpperCase());
				CSIDebug.println("Resultado da comparacao min-> "+valor.compareTo(dadoValidacao.getMinimo().toUpperCase()));
				CSIDebug.println("Resultado da comparacao max-> "+valor.compareTo(dadoValidacao.getMaximo().toUpperCase()));
				
				if(valor.compareTo(dadoValidacao.getMinimo().toUpperCase())>=0 && valor.compareTo(dadoValidacao.getMaximo().toUpperCase())<=0){
					valido = true;
				}
			}
			
			// An out-of-range value is reported with the field's description and its formatted
			// value, so the message can show what was entered.
			if (!valido) {
				CSIDebug.println("\n\n\n\n\n\n ########## Vai lançar excecao  de validacao");
				throw new ExcecaoErroInversaoPagamento(VALOR_FORA_FAIXA, ((DadoGenerico)dadoValidacao).getDescricao(), valorConteudo);
			}
		}
		
		// The algorithm code is mapped to a class name through ConstantesDadoGenericoValidacao,
		// and that class is created with its no-argument constructor. It must implement
		// IntValidacao; it gets the field, the receipt value and the internationalization
		// parameters, and a non-zero result means invalid.
		if (dadoValidacao.isValidaDigito() == true) {
			String dadoVal="";
			try{
				Object instancia;
				

				dadoVal = dadoValidacao.getAlgoritmoValidacao();
				
				// instancia por reflexao a classe validadora associada ao algoritmo
				String nomeClasse = ConstantesDadoGenericoValidacao.getDescricao(dadoValidacao.getAlgoritmoValidacao());
				Class classe = Class.forName(nomeClasse); 
				Constructor  cons = classe.getConstructor(null);				
				instancia = cons.newInstance(null);
				IntValidacao validador = (IntValidacao)instancia;				
				retornoValidador = validador.valida(dadoValidacao, valorRec, paramInter);
			}catch(Exception e){
				e.printStackTrace();
				throw new ExcecaoErroInversaoPagamento(DADO_INVALIDO, "", dadoVal, e);
			}
			
			// A non-zero validator result is reported as VALOR_INVALIDO_ALGORITMO with the field
			// description.
			if (retornoValidador != 0) {
				throw new ExcecaoErroInversaoPagamento(VALOR_INVALIDO_ALGORITMO, ((DadoGenerico)dadoValidacao).getDescricao(), "");
			}

		}
	}
			
	
	/**
	 * Método para validar dados dos cheques.
	 */
	private void validaDadosCheque(DadoRecebimentoCheque dadosCheque) throws ExcecaoErroInversaoPagamento, ExcecaoErroCAD {

		// Required cheque fields are checked in order: bank, branch, account, cheque number, then
		// CPF/CGC. A value that is empty after trimming counts as missing, and the first gap
		// throws its own code. The bank register is queried last, only after all required fields
		// are present.
		if((dadosCheque == null) || (dadosCheque.getBanco() == null) || (dadosCheque.getBanco().getValor() == null) || (dadosCheque.getBanco().getValor().trim().length() <=0))
			throw new ExcecaoErroInversaoPagamento(BANCO_INVALIDO, "Banco invalido (NULO OU VAZIO)", "");

		// Verifica se veio a agencia
		if((dadosCheque.getAgencia() == null) || (dadosCheque.getAgencia().getValor() == null) || dadosCheque.getAgencia().getValor().trim().equals(""))
			throw new ExcecaoErroInversaoPagamento(AGENCIA_INVALIDA, "Agencia invalida (NULA OU VAZIA)", "");
		
		// Verifica se veio o codigo da conta
		if((dadosCheque.getConta() == null) || (dadosCheque.getConta().getValor() == null) || dadosCheque.getConta().getValor().trim().equals(""))
			throw new ExcecaoErroInversaoPagamento(CONTA_INVALIDA, "Conta invalida (NULA OU VAZIA)", "");
			

		// Verifica se veio o numero do cheque
		if((dadosCheque.getNumCheque() == null) || dadosCheque.getNumCheque().getValor() == null || dadosCheque.getNumCheque().getValor().trim().equals(""))
			throw new ExcecaoErroInversaoPagamento(CHEQUE_INVALIDO, "Numero do cheque invalido (NULO OU VAZIO)", "");
	
		// Verifica se veio cpf ou cgc
		if ((dadosCheque.getIdentificacaoPessoa() == null)
		 || dadosCheque.getIdentificacaoPessoa().getValor() == null
		 || (dadosCheque.getIdentificacaoPessoa().getValor().getChaveString()==null)
		 || dadosCheque.getIdentificacaoPessoa().getValor().getChaveString().trim().equals(""))
			throw new ExcecaoErroInversaoPagamento(CPFCGC_INVALIDO, "CPF/CGC do cliente invalido (NULO OU VAZIO)", "");
		
		// Verifica o banco
		validaBanco(dadosCheque.getBanco().getValor());
	}
	
	
	/**
	 * Método privado para validar dados de recebimento independente do seu tipo
	 */
	private void validaPagamento(DadoItemPagamento dadoPag) throws ExcecaoErroInversaoPagamento, ExcecaoErroCAD {
		// Validates one payment item's receipt. For à prazo receipts it checks the installment
		// elements and the down payment's inner detail; for à vista receipts it checks the inner
		// detail. Cheque details go to validaDadosCheque and generic ones to
		// validaRecebimentoGenerico; other detail types, such as cash, pass unchecked. A null item
		// or receipt is accepted.
		if((dadoPag == null) || (dadoPag.getRecebimento() == null)) return;
			DadoRecebimento dadoRec = dadoPag.getRecebimento();
			CSIDebug.println(" validaPagamento ");
			 
			try{	
				//verifica o recebimento a Prazo
				if (dadoRec instanceof DadoRecebimentoAPrazo) {
					DadoRecebimentoAPrazo dadoRecPrazo = ((DadoRecebimentoAPrazo)dadoRec);
					CSIDebug.println(" validaPagamento DadoRecebimentoAPrazo");
					//Verifica as parcelas do recebimento a prazo. Se Nao forem nulas, verifica entao a instancia do Recebimento
					if ((dadoRecPrazo.getRecebimentos()!=null) && (dadoRecPrazo.getRecebimentos().getValor()!=null))
					{
						Vector vetorParcelas = dadoRecPrazo.getRecebimentos().getValor(); 
						for (int i=0; i<vetorParcelas.size(); i++) {
							Object elemento = vetorParcelas.get(i);
							// Installment elements that are not DadoDadosRecebimento instances are
							// skipped, with no error.
							if (elemento instanceof DadoDadosRecebimento) {
								DadoDadosRecebimento dadoDadosRec = ((DadoDadosRecebimento)elemento);															

								if (dadoDadosRec instanceof DadoRecebimentoCheque) {						
									validaDadosCheque(((DadoRecebimentoCheque)dadoDadosRec));
								}
								else if (dadoDadosRec instanceof DadoRecebimentoGenerico) {
									validaRecebimentoGenerico(((DadoRecebimentoGenerico)dadoDadosRec));						
								}
							}
						}
					}
					//Se a entrada nao for nula, verifica a instancia da entrada
					if (dadoRecPrazo.getEntrada()!=null)
					{						
						DadoRecebimentoAVista entrada = dadoRecPrazo.getEntrada();
						CSIDebug.println(" validaPagamento DadoRecebimentoAPrazo entrada");
						//Verifica o recebimento dado recebimento dentro do entrada
						if (entrada.getRecebimento()!=null)
						{							
							DadoDadosRecebimento dadoDadosRec = entrada.getRecebimento();

							if (dadoDadosRec instanceof DadoRecebimentoCheque) {						
								validaDadosCheque(((DadoRecebimentoCheque)dadoDadosRec));
							}
							else if (dadoDadosRec instanceof DadoRecebimentoGenerico) {
								validaRecebimentoGenerico(((DadoRecebimentoGenerico)dadoDadosRec));						
							}
						}
					}

				}
					//Verifica o recebimento a vista
					else if (dadoRec instanceof DadoRecebimentoAVista) {						
						CSIDebug.println(" validaPagamento DadoRecebimentoAVista");
						DadoRecebimentoAVista dadoRecVista = (DadoRecebimentoAVista)dadoRec;
					
						if ((dadoRecVista!=null)&&(dadoRecVista.getRecebimento()!=null))
						{	
							DadoDadosRecebimento dadoDadosRec = dadoRecVista.getRecebimento();	
							if (dadoDadosRec instanceof DadoRecebimentoCheque) {						
								validaDadosCheque(((DadoRecebimentoCheque)dadoDadosRec));
							}
							else if (dadoDadosRec instanceof DadoRecebimentoGenerico)
							{
								CSIDebug.println(" validaPagamento DadoRecebimentoAVista GENERICO");
								validaRecebimentoGenerico((DadoRecebimentoGenerico)dadoDadosRec);						
							}
						}						
					}	
			} catch (ExcecaoErroInversaoPagamento e)
			{
				// Before rethrowing, the exception is given the item's NSU and sequence and the
				// receipt's form code, form id and sequence, so the caller can point to the
				// payment that failed.
				e.setNsuItemPagComErro(((DadoEventoTransacao)dadoPag).getNsu().getValor());
				e.setSeqItemPagComErro(((DadoEventoTransacao)dadoPag).getSeqItem());
				e.setCodFormaRecebComErro(((ChaveInteira)dadoRec.getFormaRecebimentoAssociada().getValor()).getValor());
				e.setIdFormaRecebComErro(dadoRec.getIdForma().getValor());
				e.setSeqRecebComErro(dadoRec.getSeqRecebimento());
				throw e;
			}
				
		}	
	
	/**
	 * Método privado para validar dados de recebimento genérico
	 */
	private void validaRecebimentoGenerico(DadoRecebimentoGenerico dadoRecGenerico) throws ExcecaoErroInversaoPagamento, ExcecaoErroCAD{
			
			//Se o vetor de dados não for nulo, verifica entao os dados
			if(!((dadoRecGenerico==null)||(dadoRecGenerico.getDados()==null)||(dadoRecGenerico.getDados().getValor()==null)))
			{
				// Only entries that are DadoOpcaoVetorDadoGenerico and carry a
				// DadoGenericoValidacao are checked. Each is checked against the generic receipt's
				// total value, which the algorithm validators receive as valorRec.
				CSIDebug.println(" validaRecebimentoGenerico nao e nulo");
				Vector dadosGenericos = dadoRecGenerico.getDados().getValor();
				for (int i=0; i<dadosGenericos.size(); i++) {
					//Verifica se o objeto do vetor e um DadoOpcaoVetorDadoGenerico
					if (dadosGenericos.get(i) instanceof DadoOpcaoVetorDadoGenerico) 
					{
						CSIDebug.println(" validaRecebimentoGenerico e um DadoOpcaoVetorDadoGenerico");
						DadoOpcaoVetorDadoGenerico dadoOpGen = (DadoOpcaoVetorDadoGenerico)dadosGenericos.get(i);								
						
						//Verifica se o dado a ser validado eh um DadoGenericoValidacao
						if ((dadoOpGen!=null)&&(dadoOpGen.getValor()!=null)&&(dadoOpGen.getValor() instanceof DadoGenericoValidacao)) {
							CSIDebug.println(" validaRecebimentoGenerico e um DadoGenericoValidacao");
							validaDadoGenerico(((DadoGenericoValidacao)(dadoOpGen.getValor())), ((DadoDadosRecebimento)dadoRecGenerico).getValor().getValor());
						}
					} 				
				}					
			}			
	}
	
	/**
	 * Public validation over the request's event vector. It runs validaPagamento on every payment
	 * item whatever its operation type, so even items marked for exclusion must pass. A null
	 * vector, non-event elements and events that are not payment items are skipped.
	 */
	public void validaRecebimentos(DadoVetor recebimentos) throws ExcecaoErroInversaoPagamento, ExcecaoErroCAD {
		//Verifica se o vetor de recebimentos, que seriam pagamentos, não é nulo
		if ((recebimentos==null)||(recebimentos.getValor()==null)) return;
		
		
			Vector vetorRec = recebimentos.getValor();
			//Percorre o Vetor de Recebimentos
			for (int i=0; i<vetorRec.size(); i++) {
				Object obj = vetorRec.get(i);

				//Verifica se o objeto é um DadoOpcaoVetorEventoTransacao
				if (obj instanceof DadoOpcaoVetorEventoTransacao) 
				{
					//Pega o item de pagamento(degustação, venda, etc...)
					DadoOpcaoVetorEventoTransacao dadoEv = (DadoOpcaoVetorEventoTransacao)obj;
					//Caso for um item valido de pagamento é validado já que o algoritmo de validação verifica
					//tanto dados genericos, como cheque e dinheiro
					if ((dadoEv!=null)&&(dadoEv.getValor()!=null)&&(dadoEv.getValor() instanceof DadoItemPagamento))
					{
						// Recupera o dado do item pagamento
						DadoItemPagamento dadoPag = (DadoItemPagamento)dadoEv.getValor();
						CSIDebug.println("Tipo dfa alteração -> "+((DadoOpcaoVetorGeral)dadoEv).getTipoOperacao());
						CSIDebug.println("ToString-> "+dadoEv.toString());
						try{
							validaPagamento(dadoPag);
						} catch (ExcecaoErroInversaoPagamento e)
						{
							e.setLinhaRecebimentoComErro(i);
							throw e;
						}
					}
				}
			}					
	}	


	private TransVendaComPedido alteraTransVenda(TransVendaComPedido transVenda,
			DadosTransVendaComPedido dadosTransVenda,
			boolean checaVersao) 
	throws ExcecaoErroCAD , ExcecaoDadoInvalido {
		CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - INICIO");
		// When checaVersao is true, a request version that differs from the stored version aborts
		// with ERRO_VERSAO_INCORRETA, and the message holds both numbers. In that case no event is
		// changed.
		if ((checaVersao)
			 && ((((ObjetoCadastro)transVenda).getNumeroVersao()
			 != ((DadosGerais)dadosTransVenda).getNumeroVersao()))) {
				
			throw new ExcecaoDadoInvalido(ERRO_VERSAO_INCORRETA,
					new StringBuffer("Versao dados:")
						.append(((DadosGerais)dadosTransVenda).getNumeroVersao())
						.append("Versao da transacao de venda:")
						.append(((ObjetoCadastro)transVenda).getNumeroVersao()).toString(), 
						"Versao do dados da transacao de venda diferente da versao da transacao",
						new ExcecaoVersaoIncorreta(ERRO_VERSAO_INCORRETA));			
		} else{
			CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - Else");
			/*Verifica eventos da transacao se o dados de eventos nao é nulo e Atualiza os dados de acordo com o dados*/
			if ((((DadosTransacaoVenda)dadosTransVenda).getEventos() != null)
			 && (((DadosTransacaoVenda)dadosTransVenda).getEventos().getAltera())) {
			 CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - Entrou no if");
				ConjuntoEventoTransacao conjuntoEventoTransacao =
					((TransacaoVenda)transVenda)
						.getConjuntoEventoTransacoes();
						
				Enumeration enumEventoTransacao =
						((DadosTransacaoVenda)dadosTransVenda)
							.getEventos().getValor().elements();
				
				DadoOpcaoVetorEventoTransacao elementoEventoTransacao;
				CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - Vai para o while");				
				while (enumEventoTransacao.hasMoreElements()) {
					CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - Estou no while");
					elementoEventoTransacao =(DadoOpcaoVetorEventoTransacao)enumEventoTransacao.nextElement();
					if(elementoEventoTransacao.getValor() instanceof DadoItemPagamento){
					CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - Entrou no if (While)");
					if (((DadoOpcaoVetorGeral)elementoEventoTransacao)
								.getTipoOperacao().equals("exclusao")) {
						CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - Entrou no if EXCLUSAO (While)");
						try {
							// Exclusion removes the stored event keyed by the NSU; an NSU that is
							// not present is ignored.
							conjuntoEventoTransacao
								.deleta(new ChaveString(elementoEventoTransacao.getValor().getNsu().getValor()));
						} catch (ExcecaoObjetoInexistente inexistente) {
							/*O Recebimento a ser excluido ja nao existe entao nao faz nada*/
						}
					}else{
						DadoItemPagamento dadoEv = (DadoItemPagamento)elementoEventoTransacao.getValor();
						if (((DadoOpcaoVetorGeral)elementoEventoTransacao)
								.getTipoOperacao().equals("inclusao")) {
							CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - Entrou no if INCLUSAO (While)");
							// Inclusion builds a new event and creates the event set when the sale
							// has none. An event whose NSU is already present is silently skipped.
							EventoTransacao eventoTransacao = montaEventoTransacao(dadoEv);
							
							if(conjuntoEventoTransacao == null){
								conjuntoEventoTransacao = new ConjuntoEventoTransacao();
							}
							CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - Entrou no if INCLUSAO (While) Vai Incluir");
							try {
								conjuntoEventoTransacao.inclui(eventoTransacao);
								CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - Entrou no if INCLUSAO (While) Ja Incluiu");
							} catch (ExcecaoObjetoJaExistente existente) { }
						}
						if (((DadoOpcaoVetorGeral)elementoEventoTransacao)
								.getTipoOperacao().equals("alteracao")){
							CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - Entrou no if ALTERACAO (While)");
							// Alteration needs the sale to have an event set and the request to
							// give an NSU. The stored event is found by NSU and edited in place
							// through alteraEventoTransacao. A missing event raises
							// ExcecaoDadoInvalido with the lookup's code.
							if (((TransacaoVenda)transVenda).getConjuntoEventoTransacoes() != null
							&& dadoEv != null
							&& dadoEv.getNsu() != null
							&& dadoEv.getNsu().getValor() != null) {
								try {
									CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - Entrou no if ALTERACAO getConjuntoEventoTransacoes != NULL (While)");									
									ChaveString ch = new ChaveString(((DadoEventoTransacao)dadoEv).getNsu().getValor());
									CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - Entrou no if ALTERACAO ch (While) : "+ch.getValor());
									CSIDebug.println("SpInversaoPagamentos.alteraTransVenda -  TAMANHO : "+((TransacaoVenda)transVenda).getConjuntoEventoTransacoes().tamanho());
									EventoTransacao ev = (EventoTransacao)((TransacaoVenda)transVenda).getConjuntoEventoTransacoes().busca(ch);
									CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - Entrou no if ALTERACAO ch (While) : "+ch.getValor());									
									CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - Entrou no if ALTERACAO ev. nsu (While) : "+ev.getDado().getNsu().toString());
									alteraEventoTransacao(dadoEv,ev);
								} catch (ExcecaoObjetoInexistente e) {
									CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - Nao achou conjuntoEventoTransacao");
									throw new ExcecaoDadoInvalido(e.getCodigo(), e);									
								}
								
							} else{
								throw new ExcecaoDadoInvalido();  //Deve manipular outros Exception
							}
						} 
					}
				}
			}
							((TransacaoVenda)transVenda).setConjuntoEventoTransacoes(conjuntoEventoTransacao);
						((TransacaoComAutorizacao)transVenda).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao)dadosTransVenda).getUsuarioAutorizacao().getValor());									
		}
		}
		CSIDebug.println("SpInversaoPagamentos.alteraTransVenda - FIM");
		return transVenda;
	}

	/**
	 * Returns the single instance, creating it on the first call from the ConfSpServers read by
	 * TemplateConfSpServers. A configuration read failure (ExcecaoLocal) becomes
	 * ExcecaoDadoInvalido with the same code, and the instance stays unset so a later call tries
	 * again.
	 */
	public static SpInversaoPagamentos getMyInstance() throws ExcecaoDadoInvalido{
		try {
			if(myInstance == null){
				TemplateConfSpServers template = new TemplateConfSpServers();
				ConfSpServers confSpServers = template.readConfSpServers();
				myInstance = new SpInversaoPagamentos(confSpServers);
			}
		} catch (ExcecaoLocal e) {
			CSIDebug.println(e);
			throw new ExcecaoDadoInvalido(e.getCodigo());
		}
		
		return myInstance;
	}
	/**
	 * Rejects deleting payments that are already committed in treasury. For each "exclusao" in the
	 * request it finds the stored ItemPagamento with the same NSU. If that payment's receipt is à
	 * vista, it fails with ERRO_JA_PARTENCE_A_BORDERO when a related treasury movement is
	 * DEPOSITADO or EM_TRANSITO, or when the inner receipt has a bordero number greater than zero.
	 * Other operations and à prazo receipts are not checked here.
	 */
	private void verificaItensBorderados(Enumeration enumeration, TransVendaComPedido transVenda) throws ExcecaoErroInversaoPagamento {
		ChaveTransacao ct = ((ChaveTransacao)((Transacao)transVenda).getChave());
		getChaveTransacao(ct);
		Recebimento receb;
		EventoTransacao evt;
		ItemPagamento ip;
		RecebimentoAVista rav;
		long bordero;
		String chaveDadosRecebimento;
		Collection movimentos = null;
		DadoOpcaoVetorEventoTransacao dovet = null;
		
		while(enumeration.hasMoreElements()){
			//Vai verificar quais sao os itens que serão excluidos.
			dovet = (DadoOpcaoVetorEventoTransacao)enumeration.nextElement();  
			CSIDebug.println("Verificando quais itens serao excluidos ");
			//Se for exclusao o item
			if(((DadoOpcaoVetorGeral)dovet).getTipoOperacao().equals("exclusao")){
				Enumeration enumTransvenda = ((TransacaoVenda)transVenda).getConjuntoEventoTransacoes().elementos();
				//Ira verificar entre os recebimentos da transacao qual é o NSU desse recemento.
				while(enumTransvenda.hasMoreElements()){
					evt = (EventoTransacao)enumTransvenda.nextElement();
					String nsu = evt.getNsu();
					CSIDebug.println("O recebimento na transacao tem o NSU ->"+nsu);
					//Vai comparar o NSU do recebimento com o NSU do recebimento excluido.
					if(nsu.equals(dovet.getValor().getNsu().getValor())&& evt instanceof ItemPagamento){
						CSIDebug.println("EH um item pagamento e tem o mesmo NSU");
						ip = (ItemPagamento)evt;
						receb = ip.getRecebimento();
						
						//Se for a vista, vai recuperar o numero de um bordero
						if(receb instanceof RecebimentoAVista){
							rav = (RecebimentoAVista)receb;
							// The movement lookup key is built for an à vista receipt that is not
							// in an installment, from the sale key, the NSU, the inner detail's
							// code, the receipt's code and its form code.
							chaveDadosRecebimento = getChaveDadosRecebimento(rav.getRecebimento(), ct, ((Recebimento)rav).getCodigo() ,nsu , ((ChaveInteira)((Recebimento)rav).getFormaRecebimentoAssociada()).getValor() ,true,false);
							
							try
							{
								repTesouraria = FabricaDALEP.getCadastroMovimento();
								movimentos =  repTesouraria.buscaMovimentosPelaChaveOO(chaveDadosRecebimento);
							}
							catch(ExcecaoErroCAD | ExcecaoObjetoInexistente e){}
							
							// The bordero number is read from the stored inner detail, separately
							// from the movements, so either source on its own can block the
							// deletion.
							bordero = rav.getRecebimento().getNumeroBordero();
								
							if(movimentos != null){
								Iterator it = movimentos.iterator();
								
								while(it.hasNext()){
									
									Movimento mov = (Movimento)it.next();
									CSIDebug.println("Chave do Movimento ["+mov.getChaveString()+"]");
									CSIDebug.println("Status do Movimento ["+mov.getStatus()+"]   ");
								
									// Movement status is compared to the exact strings
									// "DEPOSITADO" and "EM_TRANSITO"; any other status lets the
									// check continue.
									if(mov.getStatus().equals("DEPOSITADO") 
											|| mov.getStatus().equals("EM_TRANSITO")){
										CSIDebug.println("\n\n\n Já Pertence a bordero");
										throw new ExcecaoErroInversaoPagamento("ERRO_JA_PARTENCE_A_BORDERO", "", "");										
									}
								}
							}
							
							CSIDebug.println(" numero do Bordero "+bordero);
							if(bordero>0){
									throw new ExcecaoErroInversaoPagamento("ERRO_JA_PARTENCE_A_BORDERO", "", "");
							}
						}
					}
				}
				//Fim do laço
				CSIDebug.println("O recebimento excluido tem o NSU ->"+dovet.getValor().getNsu().getValor());																				
			}				
		}
	}//fim do Metodo
	
	/**
	 * Treasury movement repository, fetched from FabricaDALEP each time verificaItensBorderados
	 * looks up movements.
	 */
	private IntRepositorioMovimentos repTesouraria = null;
	
/**
 * Builds the semicolon-separated key for a receipt's treasury movements. It holds store, PDV,
 * year, month, day, hours, minutes, seconds and transaction number, then the event NSU, the detail
 * code, the receipt code and the form code, then 1 or 0 for à vista and for installment. Every
 * field, including the last, ends with ';'. For example, number 15, NSU "7", detail code 2,
 * receipt code 1, form 4, à vista and not an installment give the tail "15;7;2;1;4;1;0;". The
 * string goes unchanged to buscaMovimentosPelaChaveOO, so field order and separators decide what
 * is found.
 */
private String getChaveDadosRecebimento(DadosRecebimento dadosRec, ChaveTransacao chaveTransacao, int codigoRecebimento, String nsuEventoTransacao, int codForma, boolean isAVista, boolean isDadoNaParcela){
		String chave = "";
		
		chave = chaveTransacao.getCodigoLoja()+";";
		chave = chave+chaveTransacao.getCodigoPdv()+";";
		chave = chave + chaveTransacao.getData().getAno()+";";
		chave = chave + chaveTransacao.getData().getMes()+";";
		chave = chave+ chaveTransacao.getData().getDia()+";";
		chave = chave + chaveTransacao.getData().getHora().getHoras()+";";
		chave = chave + chaveTransacao.getData().getHora().getMinutos()+";";
		chave = chave + chaveTransacao.getData().getHora().getSegundos()+";";
		chave = chave + chaveTransacao.getNumero()+";";
		chave = chave + nsuEventoTransacao +";";
		chave = chave + dadosRec.getCodigo() +";";
		chave = chave +codigoRecebimento+";";
		chave = chave + codForma+ ";";				
				
		if(isAVista)
		{
			chave = chave + "1;";
		}
		else
		{
			chave = chave + "0;";
		}
		
		if(isDadoNaParcela)
		{
			chave = chave + "1;";			
		}
		else
		{
			chave = chave + "0;";
		}
		
		return chave;
	}
	
	/**
	 * Produces the same nine-field prefix as getChaveDadosRecebimento for a transaction key, with
	 * each field ending in ';'.
	 */
	private String getChaveTransacao(ChaveTransacao chaveTransacao){
		String chave = "";
		chave = chaveTransacao.getCodigoLoja()+";";
		chave = chave+chaveTransacao.getCodigoPdv()+";";
		chave = chave + chaveTransacao.getData().getAno()+";";
		chave = chave + chaveTransacao.getData().getMes()+";";
		chave = chave+ chaveTransacao.getData().getDia()+";";
		chave = chave + chaveTransacao.getData().getHora().getHoras()+";";
		chave = chave + chaveTransacao.getData().getHora().getMinutos()+";";
		chave = chave + chaveTransacao.getData().getHora().getSegundos()+";";
		chave = chave + chaveTransacao.getNumero()+";";
		return chave;
	}
	/**
	 * Holds the singleton created by getMyInstance; it stays null until the first successful call.
	 */
	private static SpInversaoPagamentos myInstance;
}
