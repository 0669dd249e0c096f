/*
 * Keeps the state of a point-of-sale session, such as discounts, credit and payment data, expense
 * types, stores and key maps, in fields of a component that extends GerenciadorCMOSComponente.
 * Most setters first hand the value to an inherited writer (colocaDados, colocaObjetoArquivo, or
 * colocaDadosArquivo after apagaArquivo) under a short key, and only then assign the field. If
 * that write throws ExcecaoNaoLocal, the field keeps its old value. Getters return the field
 * itself. Several setters write null in place of a default value (zero, false, -1) but still keep
 * the real value in memory.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class GerenciadorCMOS extends GerenciadorCMOSComponente
{
	private DadosClienteCrediario dadosClienteCrediario;
	
	private PlanoPagamento planoDescontoAssociado;
	
	private Usuario ultimoVendedor;
	
	private Cliente clienteConsultaSistemaExterno;
	/**
	 * Writes under the literal key "daclex" before assigning. A write that throws leaves the
	 * previous client in the field.
	 */
	public void setClienteConsultaSistemaExterno(Cliente newDadosCliente) throws ExcecaoNaoLocal {
		colocaDados("daclex",newDadosCliente);
		clienteConsultaSistemaExterno = newDadosCliente;
	}
	
	private CSIBigDecimal numeroItensQuantidade = CSIBigDecimal.getZero();

	public CSIBigDecimal getNumeroItensQuantidade() {
		return numeroItensQuantidade;
	}
	/**
	 * A null argument throws NullPointerException at equals. Zero is written as null and any other
	 * value as its toString text. For example, 0 gives null and 3 gives "3". The field always
	 * holds the argument as given.
	 */
	public void setNumeroItensQuantidade(CSIBigDecimal numItens) throws ExcecaoNaoLocal {
		String sValor = null;
		if (!numItens.equals(CSIBigDecimal.getZero())) {
			sValor = numItens.toString();
		}
		colocaDados("niq",sValor);
		numeroItensQuantidade = numItens;
	}
	
	private static final String ITENS_COM_SN = "icomsn";
   	private ArrayList itensComSN;
   	
   	public ArrayList getItensComSN() {
   		return itensComSN;
   	}
	/**
	 * The list is stored and returned by reference, so a caller who changes it later changes the
	 * in-memory state without another write.
	 */
	public void setItensComSN(ArrayList itens) throws ExcecaoNaoLocal {
		colocaDados(ITENS_COM_SN, itens);
		itensComSN = itens;
	}
	
	private static String RECEBIMENTO_TEF_FINANCIAMENTO = "recteff";
	private boolean recebimentosTEFFinanciamento = false;
	public boolean getRecebimentosTEFFinancimento() {
		return recebimentosTEFFinanciamento;
	}

	/**
	 * Unlike setImprimindoItem, false is written as the text "false" and not as null. So both
	 * states reach colocaDados.
	 */
	public void setRecebimentoTEFFinanciamento(boolean newValor) throws ExcecaoNaoLocal {
		String valor = String.valueOf(newValor);
		colocaDados(RECEBIMENTO_TEF_FINANCIAMENTO,valor);
		recebimentosTEFFinanciamento = newValor;
	}
	
	private static String FLAG_SAIDA = "flgsai";
	private boolean flagSaida = false;
	public boolean getFlagSaida() {
		return flagSaida;
	}

	// O valor da flag de saida nao e persistido
	public void setFlagSaida(boolean flag) throws ExcecaoNaoLocal {
		String valor = null;
		if (flag != false)
			valor = (String.valueOf(flag)).toString();
		flagSaida = flag;
	}
	
	private static String IMPRIMINDO_ITEM = "impitem";
	private boolean imprimindoItem = false;
	
	public boolean getImprimindoItem() {
		return imprimindoItem;
	}

	/**
	 * Only true is written, as "true". False is written as null.
	 */
	public void setImprimindoItem(boolean flag) throws ExcecaoNaoLocal {
		String valor = null;
		if (flag != false)
			valor = (String.valueOf(flag)).toString();
		colocaDados(IMPRIMINDO_ITEM, valor);
		imprimindoItem = flag;
	}
	
	/**
	 * Each key constant below names the slot its setter writes. Changing a key's text makes values
	 * written earlier under the old key unreachable by that key.
	 */
	private static String CANCELAMENTO_PAGAMENTO = "cancppag";
	private boolean cancelamentoPagamento = false;
	
	private static String CENTROS_CUSTO = "centc";
	private String[] centrosCusto;
	
	private Hashtable lojas;
	private static String LOJAS = "lojas";
	
	private static String REIMPRESSAO_PAGAMENTO = "reimppag";
	private boolean reimpressaoPagamento = false;
	
	private static String TIPO_DESPESA = "tipod";
	private String tipoDespesa = "";
	
	private static String TIPOS_DESPESAS = "tpdes";
	private Hashtable tiposDespesas;
	
	private static final String TOTAL_OPERADOR_PERMANENTE = "totopper";
	private TotalOperador totalOperadorPermanente;

	public boolean getCancelamentoPagamento() {
		return cancelamentoPagamento;
	}

	/**
	 * Returns the array held in the field, so element changes made by the caller are not written
	 * anywhere.
	 */
	public String[] getCentosCusto() {
		return centrosCusto;
	}
	
	public Hashtable getLojas() {
		return lojas;
	}

	public boolean getReimpressaoPagamento() {
		return reimpressaoPagamento;
	}
	
	public String getTipoDespesa() {
		return tipoDespesa;
	}
	
	public Hashtable getTiposDespesas() {
		return tiposDespesas;
	}
	
	public TotalOperador getTotalOperadorPermanente() {
		return totalOperadorPermanente;
	}

	public void setCancelamentoPagamento(boolean newValor) throws ExcecaoNaoLocal {
		String valor = String.valueOf(newValor);
		colocaDados(CANCELAMENTO_PAGAMENTO,valor);
		cancelamentoPagamento = newValor;
	}
	
	public void setCentrosCusto(String[] ctCustos) throws ExcecaoNaoLocal {
		colocaDados(CENTROS_CUSTO,ctCustos);
		centrosCusto = ctCustos;
	}
	
	/**
	 * The store table goes through colocaObjetoArquivo rather than colocaDados, the same writer
	 * used for the other Hashtable-valued setters shown.
	 */
	public void setLojas(Hashtable newLojas) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(LOJAS, newLojas);
		lojas = newLojas;
	}

	public void setReimpressaoPagamento(boolean newValor) throws ExcecaoNaoLocal {
		String valor = String.valueOf(newValor);
		colocaDados(REIMPRESSAO_PAGAMENTO,valor);
		reimpressaoPagamento = newValor;
	}
	
	/**
	 * The text is written as given, including null or "". The field starts as "" before any call.
	 */
	public void setTipoDespesa(String newValor) throws ExcecaoNaoLocal {
		colocaDados(TIPO_DESPESA,newValor);
		tipoDespesa = newValor;
	}
	
	public void setTiposDespesas(Hashtable newTiposDespesas) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(TIPOS_DESPESAS, newTiposDespesas);
		tiposDespesas = newTiposDespesas;
	}
	
	/**
	 * Uses the object-file writer, like the Hashtable setters, rather than colocaDados.
	 */
	public void setTotalOperadorPermanente(TotalOperador tot) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(TOTAL_OPERADOR_PERMANENTE, tot);
		totalOperadorPermanente = tot;
	}

	private static String MOTIVO_DEVOLUCAO = "motdev";
	private String motivoDevolucao = "";
	
	private static final String PRODS_PESO_VARIAVEL = "ppv";
	private ArrayList prodsPesoVariavel = new ArrayList();

	public String getMotivoDevolucao() {
		return motivoDevolucao;
	}
	public ArrayList getProdsPesoVariavel() {
		return prodsPesoVariavel;
	}
	
	public void setMotivoDevolucao(String newValor) throws ExcecaoNaoLocal {
		colocaDados(MOTIVO_DEVOLUCAO,newValor);
		motivoDevolucao = newValor;
	}
	
	/**
	 * Null is passed to colocaDados as is, but the field is replaced with a new empty list. So
	 * getProdsPesoVariavel does not return null after this setter runs.
	 */
	public void setProdsPesoVariavel(ArrayList itens) throws ExcecaoNaoLocal {
		colocaDados(PRODS_PESO_VARIAVEL, itens);
		if(itens == null) { 
			prodsPesoVariavel = new ArrayList();
		}
		else {
			prodsPesoVariavel = itens;
		}
	}
	private static String UTILIZAR_EAN_EXTERNO = "ueanext";
	private boolean utilizarEANExterno = false;
	
	public boolean getUtilizarEANExterno() {
		return utilizarEANExterno;
	}
	
	/**
	 * False is written as null and true as "true". This matches setImprimindoItem, not
	 * setPedidoHibrido.
	 */
	public void setUtilizarEANExterno(boolean flag) throws ExcecaoNaoLocal {
		String valor = String.valueOf(flag);
		if(flag == false)
			valor = null;
		colocaDados(UTILIZAR_EAN_EXTERNO, valor);
		utilizarEANExterno = flag;
		
	}	
	
	private ArrayList conjuntoDadosPagamentoCrediario = new ArrayList();
	private static final String CONJUNTO_DADOS_PAGAMENTO_CREDIARIO = "cdpc";
	
	private DadosPagamentoCrediario dadosPagamentoCrediario;
	private static final String DADOS_PAGAMENTO_CREDIARIO = "dadpc";
	
	private static String NUMERO_TRANSACAO_ENT_OP  = "nteo";
	/**
	 * Static, so one value is shared by every GerenciadorCMOS instance in the JVM. A set through
	 * any instance is seen by getNumeroTransacaoEntOp on all of them.
	 */
	private static int numeroTransacaoEntOp  = 0;
	
	public ArrayList getConjuntoDadosPagamentoCrediario() {
		return conjuntoDadosPagamentoCrediario;
	}
	public DadosPagamentoCrediario getDadosPagamentoCrediario() {
		return dadosPagamentoCrediario;
	}
	public int getNumeroTransacaoEntOp() {
		return numeroTransacaoEntOp;
	}

	/**
	 * Same null handling as setProdsPesoVariavel: null is written, but the field becomes an empty
	 * list.
	 */
	public void setConjuntoDadosPagamentoCrediario(ArrayList itens) throws ExcecaoNaoLocal {
		colocaDados(CONJUNTO_DADOS_PAGAMENTO_CREDIARIO,itens);
		if(itens == null){
			conjuntoDadosPagamentoCrediario = new ArrayList();
		}else{
			conjuntoDadosPagamentoCrediario = itens;
		}
	}
	public void setDadosPagamentoCrediario(DadosPagamentoCrediario newDadosPagamentoCrediario) throws ExcecaoNaoLocal {
		colocaDados(DADOS_PAGAMENTO_CREDIARIO,newDadosPagamentoCrediario);
		dadosPagamentoCrediario = newDadosPagamentoCrediario;
	}

	/**
	 * Only -1 maps to null. Zero and other numbers are written as text. For example, 0 writes "0"
	 * and -1 writes null. The shared static field takes the number either way.
	 */
	public void setNumeroTransacaoEntOp(int num) throws ExcecaoNaoLocal {
		String valor = null;
		if (num != -1)
			valor = String.valueOf(num);
		colocaDados(NUMERO_TRANSACAO_ENT_OP,valor); 
		numeroTransacaoEntOp = num;
	}
	
//	Monitora se um pedido eh hibrido
	private static String PEDIDO_HIBRIDO = "pedhib";
	private boolean pedidoHibrido = false;
	public boolean getPedidoHibrido() {
		return pedidoHibrido;
	}

	/**
	 * Both true and false are written as text.
	 */
	public void setPedidoHibrido(boolean newValor) throws ExcecaoNaoLocal {
		String valor = String.valueOf(newValor);
		colocaDados(PEDIDO_HIBRIDO,valor);
		pedidoHibrido = newValor;
	}
	
	private ConjuntoTotalRecebimento conjuntoTotalSangriaCCB;
	private static final String CONJUNTO_TOTAL_SANGRIA_CCB = "conjtccb";
	
	private ConjuntoTotalRecebimento conjuntoTotalSangriaFinivest;
	private static final String CONJUNTO_TOTAL_SANGRIA_FINIVEST = "conjtfinivest";

	public ConjuntoTotalRecebimento getConjuntoTotalSangriaCCB(){
		return conjuntoTotalSangriaCCB;
	}
	
	public ConjuntoTotalRecebimento getConjuntoTotalSangriaFinivest(){
		return conjuntoTotalSangriaFinivest;
	}
	
//	Controla o valor minimo para realizar um pagamento
	private CSIBigDecimal valorMinimoPagamento = CSIBigDecimal.getZero();
	private static final String PAGAMENTO_MINIMO = "pagmin";

	public CSIBigDecimal getPagamentoMinimo() {
		return valorMinimoPagamento;
	}

	/**
	 * The whole ConjuntoTotalRecebimento object goes to colocaDados, not colocaObjetoArquivo.
	 */
	public void setConjuntoTotalSangriaCCB(
			ConjuntoTotalRecebimento total) throws ExcecaoNaoLocal{
		colocaDados(CONJUNTO_TOTAL_SANGRIA_CCB,total);
		conjuntoTotalSangriaCCB = total;
	}
	
	public void setConjuntoTotalSangriaFinivest(
			ConjuntoTotalRecebimento total) throws ExcecaoNaoLocal{
		colocaDados(CONJUNTO_TOTAL_SANGRIA_FINIVEST,total);
		conjuntoTotalSangriaFinivest = total;
	}
	
	/**
	 * A null argument throws at equals. Zero is written as null and other amounts as their
	 * toString text. The field starts at zero.
	 */
	public void setPagamentoMinimo(CSIBigDecimal novoValor)throws ExcecaoNaoLocal{
		String sValor = null;
		if (!novoValor.equals(CSIBigDecimal.getZero())) {
			sValor = novoValor.toString();
		}
		colocaDados(PAGAMENTO_MINIMO,sValor);
		valorMinimoPagamento = novoValor;
	}
	
//	Contem a data do deposito	
	private static final String DATA_DEPOSITO = "datadep";
	private Data dataDeposito;
		 
	public Data getDataDeposito(){
		return dataDeposito;
	}
	
	/**
	 * The Data object is written as given, including null.
	 */
	public void setDataDeposito(Data data) throws ExcecaoNaoLocal { 
		colocaDados(DATA_DEPOSITO, data);
		dataDeposito = data;
	}
	
	/**
	 * Both key tables start empty, but their setters accept and store null. A caller that passes
	 * null then gets null back.
	 */
	private Hashtable hashCodigoTecla = new Hashtable();
	private static final String HASH_CODIGO_TECLA = "hashcodtecla";
	private Hashtable hashCodigoTeclaRecebimento = new Hashtable();
	private static final String HASH_CODIGO_TECLA_RECEBIMENTO = "hashcodteclarec";
	
	private static final String DADOS_CLIENTE_SAP = "dadcsap";
	private static final String DADOS_MULTIPLAS_TRANSACOES = "dadmt";
	private DadosClienteSAP dadosClienteSAP;
	private DadosMultiplasTransacoes dadosMultiplasTransacoes;
	
	private static final String LISTA_MULTIPLAS_TRANSACOES = "listmt";
	private static final String LISTA_PAGAMENTOS = "listapag";
	

	public Hashtable getHashCodigoTecla() {
		return hashCodigoTecla;
	}
	
	public Hashtable getHashCodigoTeclaRecebimento() {
		return hashCodigoTeclaRecebimento;
	}
	
	/**
	 * Written through colocaObjetoArquivo before the field is replaced.
	 */
	public void setHashCodigoTecla(Hashtable descs) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(HASH_CODIGO_TECLA, descs);
		hashCodigoTecla = descs;
	}
	
	public void setHashCodigoTeclaRecebimento(Hashtable descs) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(HASH_CODIGO_TECLA_RECEBIMENTO, descs);
		hashCodigoTeclaRecebimento = descs;
	}
	
	/**
	 * Start as empty lists. Their setters store whatever list is passed, null included, with no
	 * replacement.
	 */
	private ArrayList listaMultiplasTransacoes = new ArrayList();
	private ArrayList listaPagamentos = new ArrayList();

	private static final String ULTIMAS_RESPOSTAS_CTF_PGTO_CCB = "ultrespctfccb";
	/**
	 * Stays null until setUltimasRespostasCTFCCB receives a non-null enumeration.
	 */
	private VetorCSI ultimasRespostasCTFCCB;
		
	public DadosClienteSAP getDadosClienteSAP() {
		return dadosClienteSAP;
	}
	
	public DadosMultiplasTransacoes getDadosMultiplasTransacoes() {
		return dadosMultiplasTransacoes;
	}
	
	public ArrayList getListaMultiplasTransacoes() {
		return listaMultiplasTransacoes;
	}
	
	public ArrayList getListaPagamentos() {
		return listaPagamentos;
	}
	
	/**
	 * Written with colocaDados like the other single data objects, while lists go through
	 * colocaObjetoArquivo.
	 */
	public void setDadosClienteSAP(DadosClienteSAP newDadosClienteSAP) throws ExcecaoNaoLocal {
		colocaDados(DADOS_CLIENTE_SAP,newDadosClienteSAP);
		dadosClienteSAP = newDadosClienteSAP;
	}
	
	public void setDadosMultiplasTransacoes(DadosMultiplasTransacoes newDadosMultiplasTransacoes) throws ExcecaoNaoLocal {
		colocaDados(DADOS_MULTIPLAS_TRANSACOES,newDadosMultiplasTransacoes);
		dadosMultiplasTransacoes = newDadosMultiplasTransacoes;
	}
	
	public void setListaMultiplasTransacoes(ArrayList trans) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(LISTA_MULTIPLAS_TRANSACOES, trans);
		listaMultiplasTransacoes = trans;
	}
	
	public void setListaPagamentos(ArrayList pags) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(LISTA_PAGAMENTOS, pags);
		listaPagamentos = pags;
	}
	
	
	/**
	 * These discount fields start null or false and stay so until their setters run.
	 * getDescontoMaximo and getPrecoUnitarioUltItem can therefore return null.
	 */
	private String tipoDesconto = null;
	
	private CSIBigDecimal descontoMaximo;
	
	private String perfilAutorizacaoDescto;
	
	private boolean descontoEmPercentual;
	
	private CSIBigDecimal precoUnitarioUltItem;
	
	public PlanoPagamento getPlanoDescontoAssociado() {
		return planoDescontoAssociado;
	}
	/**
	 * Only the plan's key string from getChaveString is written, not the plan itself. A null plan
	 * writes null and clears the field.
	 */
	public void setPlanoDescontoAssociado(PlanoPagamento plano) throws ExcecaoNaoLocal {
		String chave = null;
		if (plano == null) {
			chave = null;
		} else {
			chave = plano.getChaveString();
		}
		colocaDados("pldescassoc",chave);
		planoDescontoAssociado = plano;
	}
	
	/**
	 * Precondition: setUltimasRespostasCTFCCB must first have been called with a non-null
	 * enumeration. Otherwise the vector is null and elementos throws NullPointerException.
	 */
	public Enumeration getUltimasRespostasCTFCCB() {
		return ultimasRespostasCTFCCB.elementos();
	}

	/**
	 * A null enumeration returns at once and leaves the stored vector and its file untouched.
	 */
	public void setUltimasRespostasCTFCCB(Enumeration respCTF) throws ExcecaoNaoLocal {
		if (respCTF != null) {
			// Any exception while deleting the file is only logged through CSIDebug, so the
			// rebuild below still runs.
			try {
				apagaArquivo(ULTIMAS_RESPOSTAS_CTF_PGTO_CCB);
			} catch (Exception e) {
				CSIDebug.println("GerenciadorCMOS :: setUltimasRespostasCTFCCB() -> Erro ao Apagar arquivo " + ULTIMAS_RESPOSTAS_CTF_PGTO_CCB);
				CSIDebug.println(e);
			}
			// An existing vector is emptied in place, so the same VetorCSI instance is kept. Only
			// the first call creates a new one.
			if (ultimasRespostasCTFCCB != null) {
				// Removes from the last index down until the size is zero. For example, with 3
				// elements, i goes 2, 1, 0 and the size drops 2, 1, 0, which ends the loop.
				for (int max = ultimasRespostasCTFCCB.tamanho(), i = max - 1; ultimasRespostasCTFCCB.tamanho() != 0; i--) {
					ultimasRespostasCTFCCB.excluiEm(i);
				}
			} else {
				ultimasRespostasCTFCCB = new VetorCSI();
			}
			// Each element must be a RespostaCTFCMOS or the cast throws. Each response is appended
			// to the file and to the vector in enumeration order.
			while (respCTF.hasMoreElements()) {
				RespostaCTFCMOS resp = (RespostaCTFCMOS) respCTF.nextElement();
				colocaDadosArquivo(ULTIMAS_RESPOSTAS_CTF_PGTO_CCB,resp);
				ultimasRespostasCTFCCB.incluiElemento(resp);
			}
		}
	}
	private static final String DESCONTO_PEDIDO = "descPedido";
	
	private CSIBigDecimal descontoPedido = CSIBigDecimal.getZero();

	private static final String TIPO_DESCONTO_PEDIDO = "tipoDescPedido";
	
	private int tipoDescontoPedido = 0;

	
	public CSIBigDecimal getDescontoPedido() {
		return descontoPedido;
	}

	public int getTipoDescontoPedido() {
		return tipoDescontoPedido;
	}

	
	/**
	 * Writes under the literal key "descVend". Zero becomes null, and null input throws at equals.
	 */
	public void setDescontoPedido(CSIBigDecimal desc) throws ExcecaoNaoLocal {
		String valor = null;
		if (!desc.equals(CSIBigDecimal.getZero())) {
			valor = desc.toString();
		}
		colocaDados("descVend",valor);
		descontoPedido = desc;
	}
	/**
	 * Zero, the field's starting value, is written as null. Any other number is written as text.
	 */
	public void setTipoDescontoPedido(int num) throws ExcecaoNaoLocal {
		String valor = null;
		if (num != 0) {
			valor = String.valueOf(num);
		}
		colocaDados(TIPO_DESCONTO_PEDIDO,valor);
		tipoDescontoPedido = num;
	}
	
	public DadosClienteCrediario getDadosClienteCrediario(){
		return dadosClienteCrediario; 
	}

	/**
	 * Only the field is set. Nothing goes to the inherited writers, so this value is not written.
	 */
	public void setDadosClienteCrediario(DadosClienteCrediario newDados) throws ExcecaoNaoLocal {
		dadosClienteCrediario=newDados;
	}

	public String getTipoDesconto() {
		return tipoDesconto;
	}

	public CSIBigDecimal getDescontoMaximo() {
		return descontoMaximo;
	}

	public String getPerfilAutorizacaoDescto() {
		return perfilAutorizacaoDescto;
	}

	public boolean getDescontoEmPercentual() {
		return descontoEmPercentual;
	}

	public CSIBigDecimal getPrecoUnitarioUltItem() {
		return precoUnitarioUltItem;
	}


	/**
	 * Written under "tpdesc" as given, null included.
	 */
	public void setTipoDesconto(String newValor) throws ExcecaoNaoLocal {
		colocaDados("tpdesc",newValor);
		tipoDesconto = newValor;
	}

	/**
	 * Only true is written, as "true". False is written as null under "dscper".
	 */
	public void setDescontoEmPercentual(boolean newValor) throws ExcecaoNaoLocal {
		String sValor = null;
		if (newValor) {
			sValor = String.valueOf(newValor);
		}
		colocaDados("dscper",sValor);
		descontoEmPercentual = newValor;
	}

	/**
	 * Zero is written as null and other limits as text under "dscmax". Unlike descontoPedido, the
	 * field has no zero default before this call.
	 */
	public void setDescontoMaximo(CSIBigDecimal newValor) throws ExcecaoNaoLocal {
		String sValor = null;
		if (!newValor.equals(CSIBigDecimal.getZero())) {
			sValor = newValor.toString();
		}
		colocaDados("dscmax",sValor);
		descontoMaximo = newValor;
	}

	/**
	 * The profile text is written under "autdsc" as given.
	 */
	public void setPerfilAutorizacaoDescto(String newValor) throws ExcecaoNaoLocal {
		colocaDados("autdsc",newValor);
		perfilAutorizacaoDescto = newValor;
	}

	/**
	 * Same zero-to-null rule under "prunui". A null argument throws at equals.
	 */
	public void setPrecoUnitarioUltItem(CSIBigDecimal newValor) throws ExcecaoNaoLocal {
		String sValor = null;
		if (!newValor.equals(CSIBigDecimal.getZero())) {
			sValor = newValor.toString();
		}		
		colocaDados("prunui",sValor);
		precoUnitarioUltItem = newValor;
	}
	
	
	/**
	 * @return Returns the ultimoVendedor.
	 */
	public Usuario getUltimoVendedor() {
		return ultimoVendedor;
	}
	/**
	 * @param ultimoVendedor The ultimoVendedor to set.
	 */
	public void setUltimoVendedor(Usuario ultimoVendedor) {
		// Only assigns the field, like setDadosClienteCrediario. No write is made, unlike setters
		// such as setTipoDesconto.
		this.ultimoVendedor = ultimoVendedor;
	}
}
