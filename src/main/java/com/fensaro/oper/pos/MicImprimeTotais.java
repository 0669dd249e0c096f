/*
 * Builds and prints the text sections of the cash-register totals reports (readings and the
 * "Fechamento Z" closing) from the per-operation totals kept in the CMOS. The sections are
 * receipts by operation type and by payment form, unreturned change, reversals, loans, sangrias,
 * counts, cash balance per form and a block of other figures. Each section method returns a list
 * of formatted lines, and imprimeListas sends those lists to the printer in a fixed order,
 * followed on closings by the per-rate totalizer. The sections share static and instance
 * accumulators, so their call order matters. trocosNaoDevolvidos fills the unreturned-change
 * values that recebimentosPorTipoOperacao subtracts; recebimentosPorTipoOperacao loads the
 * display-order tables and scans the day's transactions for values that estornos and outros print;
 * sangriasPorForma fills the table that saldosCaixaPorForma consumes. estornos, outros and
 * linhaTotalFormaMenosTroconaoDevolvido print and then zero what earlier calls accumulated.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;
import java.util.Comparator;
import java.util.Hashtable;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import java.util.Collections;
import java.util.Vector;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.operacional.TotalRecebimentoDetalhado;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TotalValorOperacao;
import com.fensaro.info.transacoes.operacional.TotalValorOperador;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.info.transacoes.operacional.TotalOperacaoExtensivel;
import com.fensaro.services.exceptions.ExcecaoP2k;
import java.util.Collection;
import java.util.Iterator;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimentoExtensivel;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.transacoes.IntTransacaoItensPagamento;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemServico;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import java.util.StringTokenizer;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalFidelizacao;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;

/**
 * Abstract base for the micro-operations that print these reports; subclasses call the section
 * builders below. Many accumulators are static, so values gathered by one instance can be seen,
 * and zeroed, by any other instance in the same JVM.
 */
public abstract class MicImprimeTotais extends MicroOperacao {
	private static final String VENDA_NFC_E = "VENDA CUPOM NFCE";
	private static final String VENDA_SAT = "VENDA CUPOM CF-e SAT";
	private static final String CASA_MOBILIADA_ESTORNO = "CASA_MOBILIADA_ESTORNO";
	private static final String SEGURO_PORTATEIS_ESTORNO = "SEGURO_PORTATEIS_ESTORNO";
	private static final String PARAM_NFCE_AUTORIZADOR = "PARAM_NFCE_AUTORIZADOR";
	private static final String FECHAMENTO_Z = "Fechamento Z";

	/**
	 * Indicador de impressao do total do dia
	 */
	private int imprimirTotalDia = 0;

    /**
     * Chave CRO do primeiro operador que atuou no caixa.
     */
    private String codPrimeiroOperador = null;
    
    /**
     * NSU da ultima transacao
     */
    private int nsuUltimo = 0;
	
	/**
	 * Indicador de entrada de Operador no Caixa
	 */
	private boolean houveEntradaOperador = false;
	
	/**
	 * Unreturned change per originating operation type. Each field is added to by
	 * trocosNaoDevolvidos from the matching TROCO_NAO_DEVOLVIDO* operation and is subtracted from
	 * that type's line in recebimentosPorTipoOperacao. Every trocosNaoDevolvidos call adds again
	 * instead of assigning.
	 */
	public  CSIBigDecimal valorTrocoNaoDevolvido = CSIBigDecimal.ZERO;
	public  CSIBigDecimal valorTrocoNaoDevolvidoAvulso = CSIBigDecimal.ZERO;
	public  CSIBigDecimal valorTrocoNaoDevolvidoGarantiaAvulsa = CSIBigDecimal.ZERO;
	public  CSIBigDecimal valorTrocoNaoDevolvidoAssistenciaCompAvulsa = CSIBigDecimal.ZERO;
	public  CSIBigDecimal valorTrocoNaoDevolvidoInstalaBem = CSIBigDecimal.ZERO;
	public  CSIBigDecimal valorTrocoNaoDevolvidoCasaMobiliada = CSIBigDecimal.ZERO;
	public  CSIBigDecimal valorTrocoNaoDevolvidoSeguroProtecaoMais = CSIBigDecimal.ZERO;
	public  CSIBigDecimal valorTrocoNaoDevolvidoSeguroRouboPortateis = CSIBigDecimal.ZERO;
	public  CSIBigDecimal valorTrocoNaoDevolvidoPedidoEntregaCD = CSIBigDecimal.ZERO;
	public  CSIBigDecimal valorTrocoNaoDevolvidoPagtoCrediario = CSIBigDecimal.ZERO;
	public  CSIBigDecimal valorTrocoNaoDevolvidoValePresente = CSIBigDecimal.ZERO;
	public  CSIBigDecimal valorTrocoNaoDevolvidoCreditoDigital = CSIBigDecimal.ZERO;
	public  CSIBigDecimal valorTrocoNaoDevolvidoListaCasamento = CSIBigDecimal.ZERO;
	/**
	 * Total (A) of receipts by form. recebimentosPorForma copies it here, and
	 * linhaTotalFormaMenosTroconaoDevolvido reads it and then zeroes it.
	 */
	private static CSIBigDecimal valorTotalPorFormas = CSIBigDecimal.ZERO;
	/**
	 * Total (B) of unreturned change. trocosNaoDevolvidos copies it here for the (A)-(B) line, and
	 * it is zeroed once that line is built.
	 */
	private static CSIBigDecimal valorTotalTrocoNaoDevolvido = CSIBigDecimal.ZERO;
    /**
     * Sangria value per form, keyed by the integer value of the form's associated key as text
     * (form 1 gives "1"). sangriasPorForma adds to it across calls. saldosCaixaPorForma subtracts
     * the entries and then replaces the table with an empty one.
     */
    public static Hashtable hashFormasSangria = new Hashtable();
    /**
     * Indicador de existencia de outro operacional entre a abertura e o fechamento.
     */
    private boolean desconsiderarSaldoCaixa = false;
	/**
	 * Message keys for report labels, resolved through MensagensPDV.getDescricao.
	 */
	protected static final String FUNDO_TROCO = "IMP03";
    protected static final String TOTAL = "IMP04";
    protected static final String SALDO = "IMP05";
    protected static final String PAGTOS = "IMP322";
    protected static final String PAGTOS_DETALHE = "IMP18";
    protected static final String RECEB = "IMP321";
    protected static final String SANGRIAS = "IMP08";
    protected static final String QTDES = "IMP09";
    protected static final String FIDELIZACAO = "IMP10";
    protected static final String OUTROS = "IMP11";
    protected static final String QTDE_SANGRIAS = "IMP12";
    protected static final String NRO_CLIENTES = "IMP13";
    protected static final String QTDE_IT_CANC = "IMP14";
    protected static final String VAL_IT_CANC = "IMP15";
    protected static final String VAL_DESCONTOS = "IMP16";
    protected static final String ENCARGOS = "IMP17";
	protected static final String OUTRAS_MOEDAS = "IMP19";
    //Dois pontos para imprimir na string
    protected static final char DOIS_PONTOS = ':';
    //Ponto para imprimir na string
    protected static final char PONTO = '.';
    //Espaco em branco para imprimir na string
    protected static final char BRANCO = ' ';
    /**
     * Sum of getValorDescontos over the operations processed by recebimentosPorForma. It is reset
     * to zero at the start of that method and of trocosNaoDevolvidos, and is read through
     * getTotalDescontoPlanos.
     */
    private CSIBigDecimal totalDescontoPlanos = CSIBigDecimal.getZero();
    /**
     * Reset to zero at the same points as totalDescontoPlanos and returned by getTotalLiquido.
     */
    private CSIBigDecimal totalLiquido = CSIBigDecimal.getZero();
    
	//	 variavel q facilita a passagem do TransacaoErro para 
	//	 o objetoErro no metodo executar
	protected TransacaoErro transacaoErroGenerico;
	//	 variavel q facilita a passagem do codigoMensagem para 
	//	 o objetoErro no metodo executar
	protected String codigoMensagemGenerico;
	
	/**
	 * Charges accumulated by recebimentosPorTipoOperacao from every operation except
	 * PAGAMENTO_CREDIARIO, whose charges get a line of their own. outros prints the sum and zeroes
	 * it.
	 */
	protected static CSIBigDecimal encargos = CSIBigDecimal.ZERO;
	/**
	 * Discount of the last PAGAMENTO_CREDIARIO operation seen by recebimentosPorTipoOperacao; it
	 * is assigned, not summed. outros prints it and zeroes it.
	 */
	protected static CSIBigDecimal descontoCrediario = CSIBigDecimal.ZERO;
	/**
	 * Cancellation accumulators filled by buscaInformacoesBancoTransacoes. Names ending in
	 * Operador count only transactions of the current operator numbered at or after the operator
	 * session start; the others count the whole movement day. CancPedido variants come from
	 * transaction type 90, and Anulacao variants from the other cancelling types. estornos picks
	 * day or operator values through imprimirTotalDia and zeroes most of them; outros prints some
	 * of the same fields and zeroes those.
	 */
	private static CSIBigDecimal valorCancelamentoGarantiaComplementar = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoSeguroPortateis = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoSeguroPortateisOperador = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoFrete = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoAssistenciaComputadorOperador = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoAssistenciaComputadorCancPedidoOperador = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoAssistenciaComputadorAnulacao = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoAssistenciaComputadorCancPedido = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoInstalaBemOperador = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoInstalaBemCancPedidoOperador = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoInstalaBemAnulacao = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoInstalaBemCancPedido = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoCasaMobiliadaOperador = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoCasaMobiliadaAnulacao = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoCompraProteida = CSIBigDecimal.ZERO;
	/**
	 * Value of exchange vouchers (vale troca). buscaInformacoesBancoTransacoes adds type-27 items
	 * to it. recebimentosPorTipoOperacao, outros and estornos load it from the CMOS counters (day
	 * or operator, chosen by imprimirTotalDia) before use and reset it to zero afterwards.
	 */
	protected static CSIBigDecimal valoresValeTroca = CSIBigDecimal.ZERO;
	/**
	 * Count of exchange vouchers, loaded from the CMOS by outros and reset once its line is
	 * printed.
	 */
	protected static int quantidadeValesTroca = 0;
	/**
	 * Charges of CREDITO_PESSOAL minus those of ESTORNO_CREDITO_PESSOAL, built up by emprestimos
	 * and printed then zeroed by outros.
	 */
	protected static CSIBigDecimal valorSaqueProtegido = CSIBigDecimal.ZERO;
	/**
	 * Read by the comparators, formataLinhasPorRecebimentos and
	 * linhaTotalFormaMenosTroconaoDevolvido. When it is null the comparators leave descriptions
	 * unread, so the elements compare as equal. The other two dereference it and need it set
	 * before they run.
	 */
	protected PDV pdv;
	
    /**
     * Display-order tables that map a description to its 1-based position as text.
     * recebimentosPorTipoOperacao loads them from the LEITURAS_ORDEM_* parameters. They are static
     * and are only added to, so positions loaded once stay in effect for later reports and for
     * other instances.
     */
    protected static Hashtable hashOrdemOperacoes = new Hashtable();
	protected static Hashtable hashOrdemRecebimentos = new Hashtable();
	protected static Hashtable hashOrdemEstornos = new Hashtable();
	protected static Hashtable hashOrdemSangrias = new Hashtable();
	/**
	 * Down payments (entrada) of instalment receipts paid with the form named by
	 * FORMA_RECEBIMENTO_CARTAO_PROPRIO. buscaInformacoesBancoTransacoes sums them and outros
	 * prints the sum.
	 */
	private CSIBigDecimal valEntradaCartaoProprio = CSIBigDecimal.ZERO;
	/**
	 * Net count of CREDITO_PESSOAL minus ESTORNO_CREDITO_PESSOAL operations that carry charges,
	 * kept by emprestimos and printed by outros.
	 */
	private int qtdOperacoesSaqueProtegido = 0;
	/**
	 * Selects which resupply total ressuprimentos returns: "Ressuprimento" (the default when null)
	 * or "RessuprCartao". Any other text makes both branches miss, so the result is zero.
	 */
	private String tipoTransacao = null;
	
	/**
	 * More message keys for report labels.
	 */
	protected static final String VAL_TOT_CANC = "IMP96"; 
    protected static final String TOT_DE_RECEBIMENTOS = "IMP108";
    protected static final String TOT_DO_OPERADOR = "IMP109";
    protected static final String CANCELAMENTO_PAG_CONTAS = "IMP116";
    protected static final String PAGAMENTO_DE_CONTAS = "IMP111";
    protected static final String SALDO_PAG_CONTAS = "IMP115";
    protected static final String SANG = "IMP113";
    protected static final String SANG_PAG_CONTAS = "IMP114";
    protected static final String TOT_PAGAMENTO_DE_CONTAS = "IMP112";
    protected static final String CANC_CUPOM_FISCAL = "IMP118";
    protected static final String SALDO_DO_CAIXA = "IMP119";

    
    /**
     * Orders TotalRecebimento objects alphabetically by the description the PDV gives to their
     * associated form. A failed lookup leaves the remaining descriptions empty, so sorting goes on
     * instead of failing. A null pdv leaves both descriptions unread, so the pair compares as
     * equal.
     */
    class ComparadorTotalRecebimento implements Comparator {
		
        public int compare(Object totRec1, Object totRec2) {
            String v1 = "";
            String v2 = "";
            
            try {
            	if (pdv != null) {	
            		v1 = pdv.buscaDescricaoForma(((TotalRecebimento)totRec1).getFormaAssociada());
        			v2 = pdv.buscaDescricaoForma(((TotalRecebimento)totRec2).getFormaAssociada());
            	}
			} catch (ExcecaoNaoLocal e) {
				// EM CASO DE ERRO O VALOR FICA EM BRANCO
			}
            return v1.compareTo(v2);
        }
                    
        /**
         * Overloads Comparator.equals(Object) instead of overriding it, so it is reached only by
         * calls whose argument is typed TotalRecebimento. It delegates to Object.equals, which
         * compares this comparator with the argument by identity.
         */
        public boolean equals(TotalRecebimento totRec2) {
            return super.equals(totRec2);
        }
        
    }
	
    /**
     * Orders receipts by the position that hashOrdemRecebimentos gives to each form description.
     * Positions are compared as text, so with "2" and "10" the form at position 10 sorts first. A
     * form with no position makes the pair compare as equal, leaving it wherever the sort places
     * it.
     */
    class ComparadorTotalRecebimentoIndice implements Comparator {
		
        public int compare(Object totRec1, Object totRec2) {
            String v1 = "";
            String v2 = "";
            
            try {
            	if (pdv != null) {	
            		v1 = pdv.buscaDescricaoForma(((TotalRecebimento)totRec1).getFormaAssociada());
        			v2 = pdv.buscaDescricaoForma(((TotalRecebimento)totRec2).getFormaAssociada());
            	}
			} catch (ExcecaoNaoLocal e) {
				// EM CASO DE ERRO O VALOR FICA EM BRANCO
			}
            // Replaces each description with its configured position; a description missing from
            // the table becomes null.
            if (hashOrdemRecebimentos != null) {
            	v1 = (String)hashOrdemRecebimentos.get(v1);
            	v2 = (String)hashOrdemRecebimentos.get(v2);
            }
            if (v1 != null && v2 != null) {
            	return v1.compareTo(v2);
            }
            return 0;
        }
                    
        public boolean equals(TotalRecebimento totRec2) {
            return super.equals(totRec2);
        }
        
    }
    
    /**
     * Same ordering rule as ComparadorTotalRecebimentoIndice but with positions from
     * hashOrdemSangrias. It sorts the sangria lists and the quantity lines.
     */
    class ComparadorTotalSangriaIndice implements Comparator {
		
        public int compare(Object totRec1, Object totRec2) {
            String v1 = "";
            String v2 = "";
            
            try {
            	if (pdv != null) {	
            		v1 = pdv.buscaDescricaoForma(((TotalRecebimento)totRec1).getFormaAssociada());
        			v2 = pdv.buscaDescricaoForma(((TotalRecebimento)totRec2).getFormaAssociada());
            	}
			} catch (ExcecaoNaoLocal e) {
				// EM CASO DE ERRO O VALOR FICA EM BRANCO
			}
            if (hashOrdemRecebimentos != null) {
            	v1 = (String)hashOrdemSangrias.get(v1);
            	v2 = (String)hashOrdemSangrias.get(v2);
            }
            if (v1 != null && v2 != null) {
            	return v1.compareTo(v2);
            }
            return 0;
        }
                    
        public boolean equals(TotalRecebimento totRec2) {
            return super.equals(totRec2);
        }
        
    }
    
    /**
     * Orders FormasRecebimento objects, not totals, by the sangria-order position of their own
     * description, with the same text comparison and the same equal-when-missing rule. When pdv is
     * null the descriptions are not read.
     */
    class ComparadorTotalSaldoaCaixaIndice implements Comparator {
		
        public int compare(Object totRec1, Object totRec2) {
            String v1 = "";
            String v2 = "";
            
            	if (pdv != null) {	
            		v1 = ((FormasRecebimento)totRec1).getDescricao();
        			v2 = ((FormasRecebimento)totRec2).getDescricao();
            	}
            if (hashOrdemRecebimentos != null) {
            	v1 = (String)hashOrdemSangrias.get(v1);
            	v2 = (String)hashOrdemSangrias.get(v2);
            }
            if (v1 != null && v2 != null) {
            	return v1.compareTo(v2);
            }
            return 0;
        }
                    
        public boolean equals(TotalRecebimento totRec2) {
            return super.equals(totRec2);
        }
        
    }
    

    /**
     * Orders operation totals by the position hashOrdemEstornos gives to the TiposOperacao
     * description of each type. Positions compare as text, and a missing position makes the pair
     * equal. The lookup runs only when pdv is set.
     */
    class ComparadorTotalEstornosIndice implements Comparator {
		
        public int compare(Object totOp1, Object totOp2) {
            String v1 = "";
            String v2 = "";
            
            if (pdv != null) {	
        		v1 = TiposOperacao.getDescricao(((TotalOperacao)totOp1).getTipoDeOperacao());
    			v2 = TiposOperacao.getDescricao(((TotalOperacao)totOp2).getTipoDeOperacao());
        		if (hashOrdemOperacoes != null) {
                	v1 = (String)hashOrdemEstornos.get(v1);
                	v2 = (String)hashOrdemEstornos.get(v2);
                }
            }
            if (v1 != null && v2 != null) {
            	return v1.compareTo(v2);
            }
            return 0;
        }
                    
        public boolean equals(TotalRecebimento totRec2) {
            return super.equals(totRec2);
        }
        
    }
    


	/**
	 * Returns an empty name for the PDV's default currency, so lines in that currency show only
	 * the form, and the configured description for any other currency code. An unknown code stores
	 * an ERRO18 error transaction in transacaoErroGenerico and codigoMensagemGenerico for the
	 * caller to report, then throws ExcecaoNaoLocal. The pdv parameter hides the field of the same
	 * name.
	 */
	private final String buscaNomeMoeda(String cod, Componente pdv)throws ExcecaoNaoLocal {
		String nome = "";
		ConfPDV confPDV = (ConfPDV)pdv.getConfiguracao();
		try {
			if (!cod.equals(confPDV.getMoedaPadrao().getChaveString())){
				Moeda moeda = confPDV.buscaOutraMoeda(cod);
				nome = moeda.getDescricao();
			}else {
				nome = new String();
			}		
		}
		catch (ExcecaoObjetoInexistente e) {
			this.transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, pdv.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, pdv.getNumeroTransacao(), 
					pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
			this.codigoMensagemGenerico = "ERRO18";
			throw new ExcecaoNaoLocal(e);
		}
		return nome;
	}

	/**
	 * Builds a "description....:value" line, where tam is the printer width minus 2. The
	 * description is cut to tam-16 when longer and dot-padded to tam-16, then a colon follows,
	 * then the value padded to 15. With a 48-column printer tam is 46, giving 30 + 1 + 15 = 46.
	 * valor must not be empty, because charAt(0) would throw.
	 */
	protected final String formataLinha(GerenciadorImpressoraPDV imp,String descricao, String valor) {
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		char complemento = BRANCO;
		// A value made of a single dot is padded with dots instead of blanks, which prints a
		// dotted filler where a number would go.
		if (valor.charAt(0) == PONTO && valor.length() == 1) {
			complemento = PONTO;
		}
		String strValor = StringUtil.completaString(valor, 15, complemento, true);
		
		// Long descriptions are cut so the value column always starts at the same position.
		if (descricao.length()>=tam-16) {
			descricao = descricao.substring(0, tam-16);
		}
		
		String strDescricao= StringUtil.completaString(descricao, tam-16, '.', false); 
		String retorno = new String(strDescricao+DOIS_PONTOS+strValor);
		return retorno;
	}
	
	/**
	 * Lays out the NSU, operator and authorization values on one line with their labels; an array
	 * of any length other than three yields an empty string. The free width is what remains after
	 * the three values, the three labels and one blank per label. It is split in thirds, and one
	 * third goes before the operator part and before the authorization part. With tamanhoLinha 40,
	 * values of 6, 4 and 6 characters and labels of 3 characters each, 40 - (16 + 9 + 3) = 12, so
	 * each gap is 4 blanks.
	 */
	protected final String formataLinha_NSU_OPER_AUT(int tamanhoLinha,String[]valores){
		StringBuffer retorno = new StringBuffer(""); 
		if(valores != null && valores.length==3){
			int espacosVazios = tamanhoLinha-(valores[0].length()+valores[1].length()+valores[2].length()
					+MensagensPDV.getDescricao("LB_NSU").length()+MensagensPDV.getDescricao("LB_OPER").length()+MensagensPDV.getDescricao("LB_AUT").length()+3);
			StringBuffer separador = new StringBuffer();
			// A negative free width leaves the gap empty, so an overlong line overflows instead of
			// failing.
			for(int i=0;i<espacosVazios/3;i++)
				separador.append(BRANCO);
			String separadorString = separador.toString();
			// An empty value drops its label as well. The gap is still added before a non-empty
			// operator or authorization part, even when the NSU part is missing, which then starts
			// the line with blanks.
			if(valores[0].length()>0){
				retorno.append(MensagensPDV.getDescricao("LB_NSU"));
				retorno.append(BRANCO);
				retorno.append(valores[0]);
			}
			if(valores[1].length()>0){		
				retorno.append(separadorString);
				retorno.append(MensagensPDV.getDescricao("LB_OPER"));
				retorno.append(BRANCO);
				retorno.append(valores[1]);
			}
			if(valores[2].length()>0){
				retorno.append(separadorString);
				retorno.append(MensagensPDV.getDescricao("LB_AUT"));
				retorno.append(BRANCO);
				retorno.append(valores[2]);
			}			
		}
		return retorno.toString();
	}
	
	/**
	 * Prints the header with no operator code; the two-argument version replaces it with the CMOS
	 * operator's code when one is logged in.
	 */
	protected final void imprimeCabecalho(Componente componente) throws ExcecaoDadoInvalido, ExcecaoNaoLocal, ExcecaoErroFiscal {
		imprimeCabecalho(componente, "");
	}

    public static void main(String[] args) {}


	/**
	 * Builds the quantities section: for each form and currency, payments received minus payments
	 * withdrawn in sangrias equals what remains. Quantities from every operation except TROCA are
	 * merged by receipt key. Exit operations (see verificaNaturezaOperacaoSaidaCaixa) subtract
	 * their counts unless the form's associated key is 1, which always adds. For example, 3
	 * payments of a form other than 1 in sales and 1 in a CANC_PEDIDO_CUPOM_FISCAL give 2, and
	 * with 1 sangria of that form the line reads "2 - 1 = 1".
	 */
	protected final ArrayList quantidades(PDV pdv, Enumeration totalOperador, Enumeration totais, int tamanhoTotais) throws ExcecaoNaoLocal
    {
    	ControladorPerifericos control;   
        GerenciadorImpressoraPDV imp;
        int tam;
        ArrayList ret;        
        
       	            
        control = pdv.getPerifericos();
		imp = control.getGerenciadorImpressora();
		tam = imp.getTamanhoMaximoLinhaTexto() - 2;							        
			                        
        ret = new ArrayList();					    
		ret.add("          ");
		ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP326"), tam));
        ret.add(StringUtil.completaString("", tam, '-', true));        
        
		Enumeration totaisOperacoes = totalOperador;		
		TotalRecebimento tReceb = new TotalRecebimento();
		Enumeration enumTotaisRecebimento = null;
		TotalOperacao totalOperacao = null;
		TotalRecebimento totalRecebimentoOperacao = null;
		int tamanho = 0;
		Object[] totsArray = null;
		boolean retirada = false;
				
											
		ConjuntoTotalRecebimento cjReceb = new ConjuntoTotalRecebimento();
		
		// Merges each operation's receipts into cjReceb, one entry per receipt key.
		while(totaisOperacoes.hasMoreElements()) //para cada totalOperacao
		{
			totalOperacao = (TotalOperacao)totaisOperacoes.nextElement();		
						
			// Exit operations take money out, so their quantities count against the form when
			// merged.
			retirada = verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao());
					
			// TROCA is itself an exit type but is left out of the counts entirely.
			if (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA")) 
								continue;
				
					
			try
			{	
				enumTotaisRecebimento = totalOperacao.listaTotaisRecebimentos();
				
				tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
				
				totsArray = Procedimentos.toArray(enumTotaisRecebimento, tamanho);					
								
				// Sorting does not change the merged counts; it only fixes the order in which keys
				// are first added.
				Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalRecebimento());
												
				for (int i = 0; i < totsArray.length; i++) //para cada TotalRecebimento do Operador
				{
					totalRecebimentoOperacao = (TotalRecebimento) totsArray[i];
					
					// An existing key is replaced by a copy carrying the updated count, so the
					// operation's own receipt object is not changed.
					if (cjReceb.consulta(totalRecebimentoOperacao.getChave())) //se ja existe no conjunto
					{ 
						tReceb = new TotalRecebimento(cjReceb.busca(totalRecebimentoOperacao.getChave()));
						
						// The associated form key is cast to ChaveInteira here, so any other key
						// type would throw ClassCastException. Form 1 always adds, even for exit
						// operations.
						if(((ChaveInteira)tReceb.getFormaAssociada()).getValor() != 1)
						{
						if(retirada)
						tReceb.setQuantidade(tReceb.getQuantidade() -                                                  					    totalRecebimentoOperacao.getQuantidade());
						else
						tReceb.setQuantidade(tReceb.getQuantidade() +                                                  					    totalRecebimentoOperacao.getQuantidade());
						}
						else
							tReceb.setQuantidade(tReceb.getQuantidade() +                                                  					    totalRecebimentoOperacao.getQuantidade());
						cjReceb.atualizaElemento(tReceb); //somo ao conc.
					}
					else 
					{
						
						// A new key is stored as a clone, so later count updates do not touch the
						// caller's totals.
						TotalRecebimento tRecebClone = (TotalRecebimento) 
						ObjetoClonavel.clone( totalRecebimentoOperacao );	
						
						if(((ChaveInteira)tRecebClone.getFormaAssociada()).getValor() != 1)
						{
						if(retirada)
						tRecebClone.setQuantidade((-1) * tRecebClone.getQuantidade());
						}	     
						cjReceb.inclui(tRecebClone); //adiciono TotalRecebimento clone
				   }
				}			
			}
			catch (ExcecaoObjetoInexistente e01)
			{
			    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
			                "Objeto inexistente",
			                e01,
			                pdv.getEstadoMacroOperacao(),
			                new String[] {this.getClass().getName()},
			                pdv.getNumeroTransacao(),
			                pdv.getConfiguracao().getNumeroComponente(),
			                pdv.getConfiguracao().getCodigoLoja());
			    codigoMensagemGenerico = "ERRO18";
			    // Lookup or insertion failures record an ERRO18 error transaction and abort the
			    // whole section with ExcecaoNaoLocal.
			    throw new ExcecaoNaoLocal(e01); 
			}
			catch (ExcecaoObjetoJaExistente e02)
			{
			    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
			                "Objeto já existente",
			                e02,
			                pdv.getEstadoMacroOperacao(),
			                new String[] {this.getClass().getName()},
			                pdv.getNumeroTransacao(),
			                pdv.getConfiguracao().getNumeroComponente(),
			                pdv.getConfiguracao().getCodigoLoja());
			    codigoMensagemGenerico = "ERRO18";
			    throw new ExcecaoNaoLocal(e02); 
			}	
		}

		// Sangria quantities by key. In this overload a duplicate key aborts with ExcecaoNaoLocal
		// instead of being summed.
		ConjuntoTotalRecebimento cjSangrado = new ConjuntoTotalRecebimento();
		
					    			
	    Enumeration e = totais;		
	    tamanho = tamanhoTotais;
	    totsArray = Procedimentos.toArray(e, tamanho);
	    Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalRecebimento());
	    //fim ordenacao
			    
        TotalRecebimento totalSangria = null;
	    
	    for (int i = 0; i < totsArray.length; i++) 
       	{
			totalSangria = (TotalRecebimento) totsArray[i];
			
			try
			{
			    cjSangrado.inclui(totalSangria);
			}
			catch (ExcecaoObjetoJaExistente e01)
			{
			    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
			                    "Objeto já existente",
			                    e01,
			                    pdv.getEstadoMacroOperacao(),
			                    new String[] {this.getClass().getName()},
			                    pdv.getNumeroTransacao(),
			                    pdv.getConfiguracao().getNumeroComponente(),
			                    pdv.getConfiguracao().getCodigoLoja());
			    codigoMensagemGenerico = "ERRO18";
			    throw new ExcecaoNaoLocal(e01); 
			}
		}

		int totalR = 0;
		int totalS = 0;
		TotalRecebimento tSangrado = null;
		
		String moeda = null,  forma = null;
		
		
	    ChaveInteira chaveFormaPendente = null;
		
		// The pending form is read from FORMAS_RECEBIMENTO_PENDENTE; a missing or non-numeric
		// parameter falls back to the key 740.
		try 
		{
		    chaveFormaPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_PENDENTE").trim()));
        }
		catch (Exception e02)
	    {
			chaveFormaPendente = new ChaveInteira(740);
		}
			
		// Prints one line per received form and currency, skipping the pending form. The withdrawn
		// count comes from cjSangrado when that key had sangrias, otherwise it is 0.
		if (cjReceb.tamanho() > 0)
		{
		    e = cjReceb.elementos();
		    tamanho = cjReceb.tamanho();
		    totsArray = Procedimentos.toArray(e, tamanho);
		    Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalSangriaIndice());  
		    	
		    for (int i = 0; i < totsArray.length; i++) 
		    {
				 tReceb = (TotalRecebimento) totsArray[i];
				 				 
				int formaAssociada = 0;
				
				if (tReceb.getFormaAssociada()  instanceof ChaveInteira)
				    formaAssociada = ((ChaveInteira)tReceb.getFormaAssociada()).getValor();
				 
				// A form whose associated key is not a ChaveInteira keeps formaAssociada at 0, so
				// it counts as pending only if the pending key is also 0.
				if (formaAssociada == chaveFormaPendente.getValor())
				{
					continue;
				}

			    forma = pdv.buscaDescricaoForma(tReceb.getFormaAssociada());

                moeda = buscaNomeMoeda(tReceb.getMoedaUtilizada(), pdv);
				
	            if (cjSangrado.consulta(tReceb.getChave()))				     
			    {	
					try
					{
					    tSangrado = cjSangrado.busca(tReceb.getChave());
					}
					catch (ExcecaoObjetoInexistente e01)
					{
					    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
			                    "Objeto inexistente",
			                    e01,
			                    pdv.getEstadoMacroOperacao(),
			                    new String[] {this.getClass().getName()},
			                    pdv.getNumeroTransacao(),
			                    pdv.getConfiguracao().getNumeroComponente(),
			                    pdv.getConfiguracao().getCodigoLoja());
			            codigoMensagemGenerico = "ERRO18";
			            throw new ExcecaoNaoLocal(e01); 
					}
				
 			    	// Line shape is "received - withdrawn = remaining", e.g. "5 - 2 = 3".
 			    	ret.add(formataLinha(imp, forma + " " + moeda,                 		    
                	                         Integer.toString(tReceb.getQuantidade()) + " - " +
	                                         Integer.toString(tSangrado.getQuantidade()) + " = " +
	                                         Integer.toString(tReceb.getQuantidade() - tSangrado.getQuantidade()))); 

    	 	    totalS += tSangrado.getQuantidade();
				}
    	 		   				
    	 		else ret.add(formataLinha(imp, forma + " " + moeda,                 		    
                	                         Integer.toString(tReceb.getQuantidade()) + " - " +
	                                         "0" + " = " +
	                                         Integer.toString(tReceb.getQuantidade()))); 
	          
    	 		totalR += tReceb.getQuantidade();				 
			 }			    
		}

        //confere se há sangria de formas não recebidas
		if (cjSangrado.tamanho() > 0)
		{
			// Then lists forms that were withdrawn but never received, as "0-n" with no result
			// part.
			Enumeration enumSangrado = cjSangrado.elementos();
			tamanho = cjSangrado.tamanho();
		    totsArray = Procedimentos.toArray(enumSangrado, tamanho);
		    Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalSangriaIndice());  
		    	
		    for (int i = 0; i < totsArray.length; i++) 
		    {
				 tSangrado = (TotalRecebimento) totsArray[i];
	    	     forma = pdv.buscaDescricaoForma(tSangrado.getFormaAssociada());
			     moeda = buscaNomeMoeda(tSangrado.getMoedaUtilizada(), pdv);
			     // Keys present in cjReceb were already printed above together with their sangria
			     // count.
			     if (!cjReceb.consulta(tSangrado.getChave()))
			     {
     	 		     ret.add(formataLinha(imp, forma + " " + moeda,                		    
	                		  "0" + "-" + Integer.toString(tSangrado.getQuantidade())));	            
    	 		      totalS += tSangrado.getQuantidade();				 
			     }
			}				
		}
		
		return(ret);
    }

	/**
	 * Same as the four-argument quantidades, but with a second sangria source: totaisCCB is merged
	 * into the same sangria set after totais. A key already present has its quantity added instead
	 * of failing. For example, a sangria total of quantity 2 in totais and one of quantity 1 for
	 * the same key in totaisCCB give a withdrawn count of 3 for that form.
	 */
	protected final ArrayList quantidadesSangria(PDV pdv, Enumeration totalOperador, Enumeration totais, int tamanhoTotais, Enumeration totaisCCB, int tamanhoTotaisCCB) throws ExcecaoNaoLocal
    {
    	ControladorPerifericos control;   
        GerenciadorImpressoraPDV imp;
        int tam;
        ArrayList ret;        
        
       	            
        control = pdv.getPerifericos();
		imp = control.getGerenciadorImpressora();
		tam = imp.getTamanhoMaximoLinhaTexto() - 2;							        
			                        
        ret = new ArrayList();					    
		ret.add("          ");
		ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP326"), tam));
        ret.add(StringUtil.completaString("", tam, '-', true));        
        
		Enumeration totaisOperacoes = totalOperador;		
		TotalRecebimento tReceb = new TotalRecebimento();
		Enumeration enumTotaisRecebimento = null;
		TotalOperacao totalOperacao = null;
		TotalRecebimento totalRecebimentoOperacao = null;
		int tamanho = 0;
		Object[] totsArray = null;
		boolean retirada = false;
				
		
											
		ConjuntoTotalRecebimento cjReceb = new ConjuntoTotalRecebimento();
		
		while(totaisOperacoes.hasMoreElements()) //para cada totalOperacao
		{
			totalOperacao = (TotalOperacao)totaisOperacoes.nextElement();		
			
			// Exit operations subtract their quantities, as in quantidades.
			retirada = verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao());
					
			if (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA")) 
								continue;
				
					
			try
			{	
				enumTotaisRecebimento = totalOperacao.listaTotaisRecebimentos();
				
				tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
				
				totsArray = Procedimentos.toArray(enumTotaisRecebimento, tamanho);					
								
				Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalRecebimento());
												
				for (int i = 0; i < totsArray.length; i++) //para cada TotalRecebimento do Operador
				{
					totalRecebimentoOperacao = (TotalRecebimento) totsArray[i];
					
					if (cjReceb.consulta(totalRecebimentoOperacao.getChave())) //se ja existe no conjunto
					{ 
						tReceb = new TotalRecebimento(cjReceb.busca(totalRecebimentoOperacao.getChave()));
						
						if(((ChaveInteira)tReceb.getFormaAssociada()).getValor() != 1)
						{
						if(retirada)
						tReceb.setQuantidade(tReceb.getQuantidade() -                                                                              totalRecebimentoOperacao.getQuantidade());
						else
						tReceb.setQuantidade(tReceb.getQuantidade() +                                                       					    totalRecebimentoOperacao.getQuantidade());
						}
						else
							tReceb.setQuantidade(tReceb.getQuantidade() +                                                       					    totalRecebimentoOperacao.getQuantidade());	
						cjReceb.atualizaElemento(tReceb); //somo ao conc.
					}
					else 
					{						
						TotalRecebimento tRecebClone = (TotalRecebimento) 
						ObjetoClonavel.clone( totalRecebimentoOperacao );	
						
						if(((ChaveInteira)tRecebClone.getFormaAssociada()).getValor() != 1)
						{
						if(retirada)
						tRecebClone.setQuantidade((-1) * tRecebClone.getQuantidade());
						}	     
						cjReceb.inclui(tRecebClone); //adiciono TotalRecebimento clone
				   }
				}			
			}
			catch (ExcecaoObjetoInexistente e01)
			{
			    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
			                "Objeto inexistente",
			                e01,
			                pdv.getEstadoMacroOperacao(),
			                new String[] {this.getClass().getName()},
			                pdv.getNumeroTransacao(),
			                pdv.getConfiguracao().getNumeroComponente(),
			                pdv.getConfiguracao().getCodigoLoja());
			    codigoMensagemGenerico = "ERRO18";
			    throw new ExcecaoNaoLocal(e01); 
			}
			catch (ExcecaoObjetoJaExistente e02)
			{
			    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
			                "Objeto já existente",
			                e02,
			                pdv.getEstadoMacroOperacao(),
			                new String[] {this.getClass().getName()},
			                pdv.getNumeroTransacao(),
			                pdv.getConfiguracao().getNumeroComponente(),
			                pdv.getConfiguracao().getCodigoLoja());
			    codigoMensagemGenerico = "ERRO18";
			    throw new ExcecaoNaoLocal(e02); 
			}	
		}

		ConjuntoTotalRecebimento cjSangrado = new ConjuntoTotalRecebimento();
		
					    			
	    Enumeration e = totais;		
	    tamanho = tamanhoTotais;
	    totsArray = Procedimentos.toArray(e, tamanho);
	    Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalRecebimento());
	    //fim ordenacao
			    
        TotalRecebimento totalSangria = null;
	    
	    for (int i = 0; i < totsArray.length; i++) 
       	{
			totalSangria = (TotalRecebimento) totsArray[i];
			
			try
			{
			    // Here a duplicate key inside totais still aborts the section; only the totaisCCB
			    // merge below tolerates duplicates.
			    cjSangrado.inclui(totalSangria);
			}
			catch (ExcecaoObjetoJaExistente e01)
			{
			    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
			                    "Objeto já existente",
			                    e01,
			                    pdv.getEstadoMacroOperacao(),
			                    new String[] {this.getClass().getName()},
			                    pdv.getNumeroTransacao(),
			                    pdv.getConfiguracao().getNumeroComponente(),
			                    pdv.getConfiguracao().getCodigoLoja());
			    codigoMensagemGenerico = "ERRO18";
			    throw new ExcecaoNaoLocal(e01); 
			}
		}
		
		
		e = totaisCCB;
	    tamanho = tamanhoTotaisCCB;
	    totsArray = Procedimentos.toArray(e, tamanho);
	    Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalRecebimento());
	    //fim ordenacao
			    
        TotalRecebimento totalSangria2 = null;
        
        for (int i = 0; i < totsArray.length; i++) 
       	{
			totalSangria2 = (TotalRecebimento) totsArray[i];
			
			try
			{
			    // The first occurrence of a key is stored as given, so the object from totaisCCB
			    // itself becomes part of the sangria set.
			    cjSangrado.inclui(totalSangria2);
			}
			catch (ExcecaoObjetoJaExistente e02)
			{
			    // ja existe uma sangria no conjunto, soma apenas a quantidade
			    try{
					// Rebuilds the stored total with the summed quantity and puts it back. Any
					// failure in this merge is ignored and the earlier count is kept.
					TotalRecebimento tRecTemp = cjSangrado.busca(totalSangria2.getChave());
					TotalRecebimento tRecTemp2 = new TotalRecebimento(tRecTemp.getIDForma(), tRecTemp.getMoedaUtilizada(),
					tRecTemp.getQuantidade(), tRecTemp.getValor(), tRecTemp.getValorMoedaUtilizada(), tRecTemp.getFormaAssociada());
					tRecTemp2.setQuantidade(tRecTemp2.getQuantidade() + totalSangria2.getQuantidade());
					cjSangrado.atualizaElemento(tRecTemp2);
			    }
			    catch (Exception e01){}
			    // Logged for every duplicate, whether or not the merge succeeded.
			    CSIDebug.println("MicImprimeTotais::quantidadesSangria:: ExcecaoObjetoJaExistente");
			}
		}
		
		int totalR = 0;
		int totalS = 0;
		TotalRecebimento tSangrado = null;
		
		String moeda = null,  forma = null;
		
		
	    ChaveInteira chaveFormaPendente = null;
		
		try 
		{
		    // Same fallback to the key 740 for the pending form.
		    chaveFormaPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_PENDENTE").trim()));
        }
		catch (Exception e02)
	    {
			chaveFormaPendente = new ChaveInteira(740);
		}
			
		if (cjReceb.tamanho() > 0)
		{
		    e = cjReceb.elementos();
		    tamanho = cjReceb.tamanho();
		    totsArray = Procedimentos.toArray(e, tamanho);
		    Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalSangriaIndice());  
		    	
		    for (int i = 0; i < totsArray.length; i++) 
		    {
				 tReceb = (TotalRecebimento) totsArray[i];
				 				 
				int formaAssociada = 0;
				
				if (tReceb.getFormaAssociada()  instanceof ChaveInteira)
				    formaAssociada = ((ChaveInteira)tReceb.getFormaAssociada()).getValor();
				 
				if (formaAssociada == chaveFormaPendente.getValor())
				{
					continue;
				}

			    forma = pdv.buscaDescricaoForma(tReceb.getFormaAssociada());

                moeda = buscaNomeMoeda(tReceb.getMoedaUtilizada(), pdv);
				
	            if (cjSangrado.consulta(tReceb.getChave()))				     
			    {	
					try
					{
					    tSangrado = cjSangrado.busca(tReceb.getChave());
					}
					catch (ExcecaoObjetoInexistente e01)
					{
					    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
			                    "Objeto inexistente",
			                    e01,
			                    pdv.getEstadoMacroOperacao(),
			                    new String[] {this.getClass().getName()},
			                    pdv.getNumeroTransacao(),
			                    pdv.getConfiguracao().getNumeroComponente(),
			                    pdv.getConfiguracao().getCodigoLoja());
			            codigoMensagemGenerico = "ERRO18";
			            throw new ExcecaoNaoLocal(e01); 
					}
				
 			    	ret.add(formataLinha(imp, forma + " " + moeda,                 		    
                	                         Integer.toString(tReceb.getQuantidade()) + " - " +
	                                         Integer.toString(tSangrado.getQuantidade()) + " = " +
	                                         Integer.toString(tReceb.getQuantidade() - tSangrado.getQuantidade()))); 

    	 	    totalS += tSangrado.getQuantidade();
				}
    	 		   				
    	 		else ret.add(formataLinha(imp, forma + " " + moeda,                 		    
                	                         Integer.toString(tReceb.getQuantidade()) + " - " +
	                                         "0" + " = " +
	                                         Integer.toString(tReceb.getQuantidade()))); 
	          
    	 		totalR += tReceb.getQuantidade();				 
			 }			    
		}

        //confere se há sangria de formas não recebidas
		if (cjSangrado.tamanho() > 0)
		{
			Enumeration enumSangrado = cjSangrado.elementos();
			tamanho = cjSangrado.tamanho();
		    totsArray = Procedimentos.toArray(enumSangrado, tamanho);
		    Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalSangriaIndice());  
		    	
		    for (int i = 0; i < totsArray.length; i++) 
		    {
				 tSangrado = (TotalRecebimento) totsArray[i];
	    	     forma = pdv.buscaDescricaoForma(tSangrado.getFormaAssociada());
			     moeda = buscaNomeMoeda(tSangrado.getMoedaUtilizada(), pdv);
			     if (!cjReceb.consulta(tSangrado.getChave()))
			     {
     	 		     ret.add(formataLinha(imp, forma + " " + moeda,                		    
	                		  "0" + "-" + Integer.toString(tSangrado.getQuantidade())));	            
    	 		      totalS += tSangrado.getQuantidade();				 
			     }
			}				
		}
		
		return(ret);
    }    

    /**
     * Quantities section for several sangria sources at once. totais holds Enumerations, and
     * tamanhoTotais holds the element count of each at the same index, so tamanhoTotais must be at
     * least as long as totais. Every sangria total is cloned before merging and quantities of a
     * repeated key are summed, so the caller's objects keep their own counts.
     */
    protected final ArrayList quantidades(PDV pdv,
            Enumeration totalOperador,
            Object[] totais,
            int[] tamanhoTotais) throws ExcecaoNaoLocal {
        ControladorPerifericos control = pdv.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
        ArrayList ret = new ArrayList();
        ret.add("          ");
        ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP326"), tam));
        ret.add(
                StringUtil.completaString("",
                tam,
                '-',
                true));
        //recebeu um total de operacao, separe os seus recebimentos.
        ConjuntoTotalRecebimento cjReceb = new ConjuntoTotalRecebimento();
        Enumeration totaisOperacoes = totalOperador;
        Enumeration tReceb1 = null;
        TotalOperacao totalOperacao = null;
        int n = 0;
        Object[] totsArray = null;
        int tamanho = 0;
        TotalRecebimento tReceb = new TotalRecebimento();
        TotalRecebimento tReceb2 = null;

        // Operation receipts are merged exactly as in the other quantidades overloads.
        while (totaisOperacoes.hasMoreElements()) {
            totalOperacao = (TotalOperacao)(TotalOperacao) totaisOperacoes.nextElement();
            // Operações de saída de caixa têm as quantidades subtraídas.
            boolean retirada = verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao());
            if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA")){
            	continue;
            }
            try {
                tReceb1 = totalOperacao.listaTotaisRecebimentos();
                n = 0;
                tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
                totsArray = Procedimentos.toArray(tReceb1, tamanho);
                Arrays.sort(totsArray, new ComparadorTotalRecebimento());
                while (n < totsArray.length) {
                    tReceb2 = (TotalRecebimento)(TotalRecebimento) totsArray[n++];
                    if (cjReceb.consulta(tReceb2.getChave())) {
                        tReceb =
                                new TotalRecebimento(cjReceb.busca(tReceb2.getChave()));
                        // Nao deve verificar apenas valores negativos e sim diferenciar o que for saída do caixa é valores NEGATIVOS SEMPRE

                        // a forma associada 1 sempre soma, mesmo em saídas de caixa
                        if(((ChaveInteira) tReceb.getFormaAssociada()).getValor() != 1){
                            if(retirada){
                                tReceb.setQuantidade(tReceb.getQuantidade() - tReceb2.getQuantidade());
                            }else{
                                tReceb.setQuantidade(tReceb.getQuantidade() + tReceb2.getQuantidade());
                            }
                        }else{
                            tReceb.setQuantidade(tReceb.getQuantidade() + tReceb2.getQuantidade());
                        }
                        cjReceb.atualizaElemento(tReceb);
                        // Skips the insertion below, which would fail with
                        // ExcecaoObjetoJaExistente for a key that is already merged.
                        continue;

                    }

                    // A new key is stored as a clone, negated for exit operations unless the form
                    // key is 1. For example, an ANULACAO_VENDA with 2 payments of form 4 enters as
                    // -2.
                    TotalRecebimento tReceb3 = ((TotalRecebimento) ObjetoClonavel.clone(tReceb2));
                    if(((ChaveInteira) tReceb3.getFormaAssociada()).getValor() != 1 && retirada){
                        tReceb3.setQuantidade(-tReceb3.getQuantidade());
                    }
                    cjReceb.inclui(tReceb3);
                }
            } catch (ExcecaoObjetoInexistente e) {
                transacaoErroGenerico =
                        TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",
                        e,
                        pdv.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        pdv.getNumeroTransacao(),
                        pdv.getConfiguracao().getNumeroComponente(),
                        pdv.getConfiguracao().getCodigoLoja());
                codigoMensagemGenerico = "ERRO18";
                throw new ExcecaoNaoLocal(e);
            } catch (ExcecaoObjetoJaExistente e) {
                transacaoErroGenerico =
                        TransacaoErroDadoInvalido.getTransacao("Objeto j\u00e1 existente",
                        e,
                        pdv.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        pdv.getNumeroTransacao(),
                        pdv.getConfiguracao().getNumeroComponente(),
                        pdv.getConfiguracao().getCodigoLoja());
                codigoMensagemGenerico = "ERRO18";
                throw new ExcecaoNaoLocal(e);
            }

        }//fim do while

        ConjuntoTotalRecebimento cjSangrado = new ConjuntoTotalRecebimento();
        Enumeration enumer;
        int qtdEnum;
        //pega os recebimentos sangrados e tamanho
        for (int k = 0; k < totais.length; k++) {
            enumer = (Enumeration) totais[k];
            qtdEnum = tamanhoTotais[k];
            totaisOperacoes = enumer;
            tamanho = qtdEnum;
            totsArray = Procedimentos.toArray(totaisOperacoes, tamanho);
            Arrays.sort(totsArray, new ComparadorTotalRecebimento());
            n = 0;
            TotalRecebimento totalSangria = null;
            while (n < totsArray.length) {
                totalSangria = (TotalRecebimento)(TotalRecebimento) totsArray[n++];
                TotalRecebimento tReceImpressao =
                        (TotalRecebimento) ObjetoClonavel.clone(totalSangria);
                try {
                    cjSangrado.inclui(tReceImpressao);
                } catch (ExcecaoObjetoJaExistente e) {
                    // On a duplicate key the stored total is rebuilt with the summed quantity;
                    // failures inside this merge are swallowed.
                    try {
                        TotalRecebimento tRecTemp = cjSangrado.busca(tReceImpressao.getChave());
                        TotalRecebimento tRecTemp2 = new TotalRecebimento(tRecTemp.getIDForma(),
                                tRecTemp.getMoedaUtilizada(),
                                tRecTemp.getQuantidade(),
                                tRecTemp.getValor(),
                                tRecTemp.getValorMoedaUtilizada(),
                                tRecTemp.getFormaAssociada());
                        tRecTemp2.setQuantidade(tRecTemp2.getQuantidade() + tReceImpressao.getQuantidade());
                        cjSangrado.atualizaElemento(tRecTemp2);
                    } catch (Exception e1) {
                    }
                    CSIDebug.println("MicImprimeTotais::quantidades:: ExcecaoObjetoJaExistente");
                } //fim do try
            }//fim do while
        }//fim do for
        int totalR = 0;
        int totalS = 0;
        TotalRecebimento tSangrado = null;
        String moeda = null;
        String forma = null;

        ChaveInteira chaveFormaPendente = null;
        try{
            // Falls back to the key 740 when the parameter is missing or not a number.
            chaveFormaPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_PENDENTE").trim()));
        }catch(Exception e){
            // Para não travar
            chaveFormaPendente = new ChaveInteira(740);
        }

        if (cjReceb.tamanho() > 0) {
            tReceb1 = cjReceb.elementos();
            tamanho = cjReceb.tamanho();
            totsArray = Procedimentos.toArray(tReceb1, tamanho);
            // Printed in sangria order, the same order used for the withdrawn-only lines that
            // follow.
            Arrays.sort(totsArray, new ComparadorTotalSangriaIndice());
            int i = 0;
            while (i < totsArray.length) {
                tReceb =
                        (TotalRecebimento)(TotalRecebimento) totsArray[i++];

                int formaAssociada = 0;
                if(tReceb.getFormaAssociada() instanceof ChaveInteira){
                    formaAssociada = ((ChaveInteira)tReceb.getFormaAssociada()).getValor();
                }
                // Receipts in the pending form are neither printed nor counted.
                if(formaAssociada == chaveFormaPendente.getValor()) continue;


                forma = pdv.buscaDescricaoForma(tReceb.getFormaAssociada());
                moeda = buscaNomeMoeda(tReceb.getMoedaUtilizada(), pdv);
                if (cjSangrado.consulta(tReceb.getChave())) {
                    try {
                        tSangrado = cjSangrado.busca(tReceb.getChave());
                    } catch (ExcecaoObjetoInexistente e) {
                        transacaoErroGenerico =
                                TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",
                                e,
                                pdv.getEstadoMacroOperacao(),
                                new String[]{getClass().getName()},
                                pdv.getNumeroTransacao(),
                                pdv.getConfiguracao().getNumeroComponente(),
                                pdv.getConfiguracao().getCodigoLoja());
                        codigoMensagemGenerico = "ERRO18";
                        throw new ExcecaoNaoLocal(e);
                    }
                    // Shape "received - withdrawn = remaining"; the withdrawn count comes from
                    // every sangria source merged above.
                    ret.add(formataLinha(imp,
                            forma + " " + moeda,
                            Integer.toString(tReceb.getQuantidade()) + " - " +
                            Integer.toString(tSangrado.getQuantidade()) + " = " +
                            Integer.toString(tReceb.getQuantidade() -
                            tSangrado.getQuantidade())));
                    totalS += tSangrado.getQuantidade();
                } else {
                    ret.add(formataLinha(imp,
                            forma + " " + moeda,
                            Integer.toString(tReceb.getQuantidade()) + " - " +
                            Integer.toString(0) + " = " +
                            Integer.toString(tReceb.getQuantidade())));
                }
                totalR += tReceb.getQuantidade();
            }
        }
        // Withdrawn forms with no matching receipt are printed as "0-n".
        if (cjSangrado.tamanho() > 0) {
            Enumeration tSangrado1 = cjSangrado.elementos();
            tamanho = cjSangrado.tamanho();
            totsArray = Procedimentos.toArray(tSangrado1, tamanho);
            Arrays.sort(totsArray, new ComparadorTotalSangriaIndice());
            int i = 0;
            while (i < totsArray.length) {
                tSangrado =
                        (TotalRecebimento)(TotalRecebimento) totsArray[i++];
                forma = pdv.buscaDescricaoForma(tSangrado.getFormaAssociada());
                moeda = buscaNomeMoeda(tSangrado.getMoedaUtilizada(), pdv);
                if (!cjReceb.consulta(tSangrado.getChave())) {

                    ret.add(formataLinha(imp,
                            forma + " " + moeda,
                            "0" + "-" +
                            Integer.toString(tSangrado.getQuantidade())));
                    totalS += tSangrado.getQuantidade();
                }
            }
        }
        return ret;
    }

    /**
     * Receipts by form with no change-fund deduction and no sangrias subtracted.
     */
    protected final ArrayList recebimentosPorForma(PDV pdv,
            Enumeration totaisOperacoes) throws ExcecaoNaoLocal {
        return recebimentosPorForma(pdv, totaisOperacoes, CSIBigDecimal.getZero(), new ConjuntoTotalRecebimento());
    }

    /**
     * Delegates with a zero change fund and an empty sangria set.
     */
    protected final ArrayList recebimentosPorForma(PDV pdv,
            Enumeration totaisOperacoes,
            boolean consideraSaldoCaixa) throws ExcecaoNaoLocal {
        return recebimentosPorForma(pdv, totaisOperacoes, CSIBigDecimal.getZero(), new ConjuntoTotalRecebimento());
    }

    /**
     * Sums the values of all receipts: exit operations subtract, others add, TROCA contributes
     * nothing and PAGTO_GENERICO is skipped. Sales of 100.00, an ANULACAO_VENDA of 30.00 and a
     * TROCA of 20.00 give 70.00. The enumeration is consumed.
     */
    protected final CSIBigDecimal totalRecebimentos(
            Enumeration totaisOperacoes, PDV pdv) {
        Enumeration tReceb1 = null;
        TotalRecebimento tReceb2 = null;
        TotalOperacao totalOperacao = null;
        CSIBigDecimal total = new CSIBigDecimal("0");
        int n = 0;
        Object[] totsArray = null;
        int tamanho = 0;
        while (totaisOperacoes.hasMoreElements()) {
            totalOperacao = (TotalOperacao) (TotalOperacao)totaisOperacoes.nextElement();
            if(totalOperacao != null && totalOperacao.getTipoDeOperacao() != null) {
                if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGTO_GENERICO")) {
                    continue;
                }
            }
            tReceb1 = totalOperacao.listaTotaisRecebimentos();
            n = 0;
            tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
            totsArray = Procedimentos.toArray(tReceb1, tamanho);
            Arrays.sort(totsArray, new ComparadorTotalRecebimento());
            while (n < totsArray.length) {
                tReceb2 = (TotalRecebimento)(TotalRecebimento) totsArray[n++];
                // TROCA is an exit type but is neither added nor subtracted.
                if (verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao())) {
                    if(!totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA")){
                            total = total.subtract(tReceb2.getValor());
                    }
                } else {
                    total = total.add(tReceb2.getValor());
                }
            }
        }
        return total;
    }

    /**
     * Orders operation totals alphabetically by their TiposOperacao description; with a null pdv
     * all pairs compare as equal.
     */
    class ComparadorTotalOperacao
            implements Comparator {

        public int compare(Object totOp1, Object totOp2) {
            String v1 = "";
            String v2 = "";
            if (pdv != null) {
                v1 = TiposOperacao.getDescricao(((TotalOperacao) totOp1).getTipoDeOperacao());
                v2 = TiposOperacao.getDescricao(((TotalOperacao) totOp2).getTipoDeOperacao());
            }
            return v1.compareTo(v2);
        }
        public boolean equals(TotalOperacao totOp2) {
            return this.equals(totOp2);
        }
    }

    /**
     * Sorts the operation totals in place by their position in hashOrdemOperacoes. Unlike the text
     * comparators, positions are parsed as integers, so 2 comes before 10. When either operation
     * has no position the pair compares as 1. Objects that are not TotalOperacao compare as 0.
     */
    private void ordenaListaPeloIndice(Vector colecao) {
        Collections.sort(colecao,new Comparator(){

            public boolean equals(Object obj) {
                return false;
            }

            public int compare(Object totalOperacao1, Object totalOperacao2) {
                int resultado = 0;

                String t1 = "";
                String t2 = "";
                if((totalOperacao1 instanceof com.fensaro.info.transacoes.operacional.TotalOperacao) &&
                   (totalOperacao2 instanceof com.fensaro.info.transacoes.operacional.TotalOperacao)){
                    t1 = (String) hashOrdemOperacoes.get(TiposOperacao.getDescricao(((TotalOperacao) totalOperacao1)
                                .getTipoDeOperacao()));
                    t2 = (String) hashOrdemOperacoes.get(TiposOperacao.getDescricao(((TotalOperacao) totalOperacao2)
                                .getTipoDeOperacao()));

                    if((t1 == null) || (t1.trim().equals("")) || (t2 == null) || (t2.trim().equals(""))){
                        resultado = 1;
                    }else{
                        // Positions stored by atualizaOrdemExibicaoInfoLeituras are integer text,
                        // so these parse.
                        int indice1 = Integer.parseInt(t1);
                        int indice2 = Integer.parseInt(t2);
                        if (indice1 > indice2) {
                            resultado = 1;
                        } else if (indice1 < indice2) {
                            resultado = -1;
                        } else {
                            resultado = 0;
                        }    
                    }
                }
                return resultado;
            }
        });
    }

    /**
     * Orders operation totals by their hashOrdemOperacoes position compared as text; a missing
     * position makes the pair equal.
     */
    class ComparadorTotalOperacaoIndice
            implements Comparator {

        public int compare(Object totOp1, Object totOp2) {
            String v1 = "";
            String v2 = "";
            if (pdv != null) {
                v1 = TiposOperacao.getDescricao(((TotalOperacao) totOp1).getTipoDeOperacao());
                v2 = TiposOperacao.getDescricao(((TotalOperacao) totOp2).getTipoDeOperacao());

                if(hashOrdemOperacoes != null) {
                    v1 = (String) hashOrdemOperacoes.get(v1);
                    v2 = (String) hashOrdemOperacoes.get(v2);
                }
            }
            if (v1 == null || v2 == null) {
                return 0;
            }
            return v1.compareTo(v2);
        }
        public boolean equals(TotalOperacao totOp2) {
            return this.equals(totOp2);
        }
    }

    /**
     * Day-total variant. It sets imprimirTotalDia to 1, so vale troca values come from the day
     * counters. It also stores whether the opening cash balance is replaced by the first
     * operator's SALDO_CAIXA.
     */
    protected final ConjuntoString recebimentosPorTipoOperacao(
            PDV pdv, ConjuntoTotalOperacao totaisOperacoes, CSIBigDecimal fundoTroco, boolean desconsiderarSaldoCaixa) {

        imprimirTotalDia = 1;
        this.desconsiderarSaldoCaixa = desconsiderarSaldoCaixa;
        return recebimentosPorTipoOperacao(pdv, totaisOperacoes, fundoTroco);
    }

    /**
     * Operator variant. imprimirTotalDia 0 selects the operator's vale troca counters, and
     * desconsiderarSaldoCaixa keeps whatever value an earlier call left.
     */
    protected final ConjuntoString recebimentosPorTipoOperacaoPorOperador(PDV pdv, ConjuntoTotalOperacao totaisOperacoes, CSIBigDecimal fundoTroco) {

        imprimirTotalDia = 0;
        return recebimentosPorTipoOperacao(pdv, totaisOperacoes, fundoTroco);
    }

    /* monta as linhas de recebimentos por tipo de operacao */
    protected final ConjuntoString recebimentosPorTipoOperacao(PDV pdv, ConjuntoTotalOperacao totaisOperacoes, CSIBigDecimal fundoTroco) {
        // Builds one line per operation type with the received amount net of that type's
        // unreturned change, then a vale troca line when there is one, then a total. Before
        // building lines it loads the display-order tables and scans the day's transactions, which
        // sets houveEntradaOperador, codPrimeiroOperador and the cancellation accumulators used
        // later by estornos and outros. For VENDA_CUPOM_FISCAL, receipts of 1,250.00 with a 200.00
        // change fund and 3.50 unreturned change print 1,046.50. The total adds 1,246.50, because
        // the fund is taken off the line but not off the total.
        ControladorPerifericos control = pdv.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
        GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
        cmos.getNumRecebimento();
        ConjuntoString ret = new ConjuntoString();
        ret.inclui("          ");
        ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao("IMP322"), tam));
        ret.inclui(StringUtil.completaString("", tam, '-', true));
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
        CSIBigDecimal total = new CSIBigDecimal("0");
        CSIBigDecimal valorImpresso = new CSIBigDecimal("0");
        // buscar a ordem de exibicao das operacoes
        String linhaLida = ParametrosGeraisPDV.getDescricao("LEITURAS_ORDEM_OPERACAOES");
        if (linhaLida != null && !linhaLida.equalsIgnoreCase("") && !linhaLida.startsWith("Msg Not Found")) {
            atualizaOrdemExibicaoInfoLeituras(hashOrdemOperacoes, linhaLida);
        }
        linhaLida = ParametrosGeraisPDV.getDescricao("LEITURAS_ORDEM_RECEBIMENTOS");
        if (linhaLida != null && !linhaLida.equalsIgnoreCase("") && !linhaLida.startsWith("Msg Not Found")) {
            atualizaOrdemExibicaoInfoLeituras(hashOrdemRecebimentos, linhaLida);
        }
        linhaLida = ParametrosGeraisPDV.getDescricao("LEITURAS_ORDEM_ESTORNOS");
        if (linhaLida != null && !linhaLida.equalsIgnoreCase("") && !linhaLida.startsWith("Msg Not Found")) {
            atualizaOrdemExibicaoInfoLeituras(hashOrdemEstornos, linhaLida);
        }
        linhaLida = ParametrosGeraisPDV.getDescricao("LEITURAS_ORDEM_SANGRIAS");
        if (linhaLida != null && !linhaLida.equalsIgnoreCase("") && !linhaLida.startsWith("Msg Not Found")) {
            atualizaOrdemExibicaoInfoLeituras(hashOrdemSangrias, linhaLida);
        }

        // Must run before the checks below, because it sets houveEntradaOperador and
        // codPrimeiroOperador for this report.
        buscaInformacoesBancoTransacoes(pdv);    
        Enumeration tReceb1 = null;
        TotalRecebimento tReceb2 = null;

        int tamanho = 0;
        Object totsArray[] = null;
        Object totsArray1[] = null;
        
        // sem entrada de operador e sem totais, usa o saldo de caixa do total permanente
        if (!houveEntradaOperador && totaisOperacoes.tamanho() == 0 && cmos.getTotalOperadorPermanente() != null) {
            // With no operator entry found and no totals given, the section falls back to the
            // SALDO_CAIXA operation of the CMOS permanent totals, after removeFormasSangradas has
            // reduced them to the remaining forms. Any failure keeps the empty set.
            // removeFormasSangradas rewrites the operations of the object it is given.
            try {
                TotalOperador totOperTemporario
                        = removeFormasSangradas(cmos.getTotalOperadorPermanente(), true, pdv, cmos.getDiferenciadorChave());

                if (totOperTemporario != null) {
                    TotalOperacao totOperacaoTemp
                            = totOperTemporario.buscaOtimizadaTotalOperacao("SALDO_CAIXA");

                    ConjuntoTotalOperacao conj = new ConjuntoTotalOperacao();
                    conj.inclui(totOperacaoTemp);
                    totaisOperacoes = conj;

                    CSIDebug.println("MicImprimeTotais :: processa :: cmos.getTotalOPeradorPermanente:: "
                            + cmos.getTotalOperadorPermanente());
                }
            } catch (Exception e) {
            }
        }

        // ordena os totais de recebimentos
        totsArray1 = Procedimentos.toArray(totaisOperacoes.elementos(), totaisOperacoes.tamanho());

        // Copied into a Vector because the ordering helper sorts a List in place.
        Vector listaOrdenar = new Vector();
        int t = 0;
        while (t < totsArray1.length) {
            listaOrdenar.add(totsArray1[t++]);
        }

        ordenaListaPeloIndice(listaOrdenar);

        TotalOperacao totalOperacao;
        CSIBigDecimal valorEstorno = CSIBigDecimal.ZERO;
        
        // Walks the operations in configured order, and the printed lines follow that order.
        for(int j = 0; j < listaOrdenar.size(); j++){
        	totalOperacao = (TotalOperacao) listaOrdenar.get(j);
            
            // os encargos do pagamento de crediario sao deduzidos do valor impresso
        	if(totalOperacao.getTipoDeOperacao() != null && totalOperacao.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO")){
        		valorEstorno = totalOperacao.getValorEncargos();
        	}
        	
            // When the opening balance is to be replaced and an operator did enter, the
            // SALDO_CAIXA total is swapped for the first operator's. If that operator has none, no
            // balance line is printed.
            if (totalOperacao != null
                    && totalOperacao.getTipoDeOperacao() != null
                    && totalOperacao.getTipoDeOperacao().equalsIgnoreCase("SALDO_CAIXA")
                    && desconsiderarSaldoCaixa && houveEntradaOperador) {
                if ((totalOperacao = buscaSaldoCaixaPrimeiroOperador(cmos, codPrimeiroOperador)) == null) {
                    continue;
                }
            }
            // Generic payments and unreturned-change operations get no line here; unreturned
            // change has its own section.
            if (totalOperacao != null && totalOperacao.getTipoDeOperacao() != null
                    && (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGTO_GENERICO")
                    || totalOperacao.verificaOperacaoTrocoNaoDevolvido(totalOperacao.getTipoDeOperacao()))) {
                continue;
            }
            // nao imprime operacoes de saida de caixa nem estorno de credito pessoal
            if (verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao())
                    || totalOperacao.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) {
                continue;
            }
            TotalRecebimento tReceb = new TotalRecebimento();
            
            tReceb1 = totalOperacao.listaTotaisRecebimentos();

            tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
            totsArray = Procedimentos.toArray(tReceb1, tamanho);
            // ordenar lista de totais por recebimento
            Arrays.sort(totsArray, new ComparadorTotalRecebimento());
            // soma os valores de todas as formas de recebimento da operacao
            for (int i = 0; i < totsArray.length; i ++) {
                tReceb2 = (TotalRecebimento) ((TotalRecebimento) totsArray[i]);
                tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
            }

            if (totalOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::VENDA CUPOM FISCAL - FUNDO TROCO: " + fundoTroco);
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::VENDA CUPOM FISCAL - TROCO NAO DEVOLVIDO: "
                        + valorTrocoNaoDevolvido);
                valorImpresso = tReceb.getValor().subtract(fundoTroco).subtract(valorTrocoNaoDevolvido);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("CONTRATO_AVULSO")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::CONTRATO AVULSO - TROCO NAO DEVOLVIDO: "
                        + valorTrocoNaoDevolvidoAvulso);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoAvulso);
            } else if (totalOperacao.getTipoDeOperacao().equals("COMPRA_VALE")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::COMPRA VALE - TROCO NAO DEVOLVIDO: "
                        + valorTrocoNaoDevolvidoValePresente);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoValePresente);
            } else if (totalOperacao.getTipoDeOperacao().equals("CREDITO_DIGITAL")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::CREDITO DIGITAL - TROCO NAO DEVOLVIDO: "
                        + valorTrocoNaoDevolvidoCreditoDigital);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoCreditoDigital);
            }else if (totalOperacao.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::GARANTIA COMPLEMENTAR AVULSA - TROCO NAO DEVOLVIDO: " + valorTrocoNaoDevolvidoAvulso);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoGarantiaAvulsa);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::ASSISTENCIA COMPUTADOR AVULSA - TROCO NAO DEVOLVIDO: " + valorTrocoNaoDevolvidoAssistenciaCompAvulsa);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoAssistenciaCompAvulsa);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("INSTALA_BEM_AVULSO")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::INSTALA BEM AVULSA - TROCO NAO DEVOLVIDO: " + valorTrocoNaoDevolvidoInstalaBem);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoInstalaBem);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("CASA_MOBILIADA_AVULSO")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::CASA MOBILIADA AVULSO - TROCO NAO DEVOLVIDO: " + valorTrocoNaoDevolvidoCasaMobiliada);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoCasaMobiliada);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("SEGURO_PROTECAO_MAIS_AVULSO")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::SEGURO_PROTECAO_MAIS_AVULSO - TROCO NAO DEVOLVIDO: " + valorTrocoNaoDevolvidoSeguroProtecaoMais);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoSeguroProtecaoMais);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("SEGURO_ROUBO_PORTATEIS_AVULSO")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::SEGURO_ROUBO_PORTATEIS_AVULSO - TROCO NAO DEVOLVIDO: " + valorTrocoNaoDevolvidoSeguroRouboPortateis);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoSeguroRouboPortateis);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::VENDA CUPOM NAO FISCAL - TROCO NAO DEVOLVIDO: " + valorTrocoNaoDevolvidoAvulso);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoPedidoEntregaCD);
            } else if (totalOperacao.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO")) {
            	
            	// Charges come off the printed crediário line because they get their own line
            	// below. With 500.00 received, 20.00 charges and 1.00 unreturned change, the line
            	// shows 479.00.
            	if(totalOperacao.getValorEncargos() != null){
            		valorImpresso = tReceb.getValor().subtract(valorEstorno);
            	}else{
            		valorImpresso = tReceb.getValor();
            	}
            	
            	valorImpresso = valorImpresso.subtract(valorTrocoNaoDevolvidoPagtoCrediario);
            	valorEstorno = CSIBigDecimal.ZERO;
            	
            }else if (totalOperacao.getTipoDeOperacao().equals("VENDA_CRED_LISTA_CASAMENTO")) {
                CSIDebug.println("MicImprimeTotais::recebimentoPorOperacao::CRED LISTA CASAMENTO - TROCO NAO DEVOLVIDO: " + valorTrocoNaoDevolvidoListaCasamento);
                valorImpresso = tReceb.getValor().subtract(valorTrocoNaoDevolvidoListaCasamento);
            } 
            else {
                valorImpresso = tReceb.getValor();
            }

            try {
                // The replaced opening balance is printed under a fixed label instead of the
                // operation description.
                if ("SALDO_CAIXA".equalsIgnoreCase(totalOperacao.getTipoDeOperacao()) && desconsiderarSaldoCaixa) {
                    ret.inclui(formataLinha(imp, "SALDO DIA ANTERIOR", inter.numeroToString(valorImpresso)));
                } else {
                    // Nao imprimir estas operacoes com valor 0.00
                    if(!("ASSISTENCIA_COMPUTADOR_AVULSO".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "INSTALA_BEM_AVULSO".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "INSTALA_BEM".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "ASSISTENCIA_COMPUTADOR".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "CASA_MOBILIADA".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "CASA_MOBILIADA_AVULSO".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "SEGURO_PROTECAO_MAIS".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "SEGURO_PROTECAO_MAIS_AVULSO".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "SEGURO_ROUBO_PORTATEIS".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "SEGURO_ROUBO_PORTATEIS_AVULSO".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())
                    		|| "FRETE".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())) 
                    		|| !valorImpresso.equals(CSIBigDecimal.ZERO)
                    	) {
                    	// In emulated fiscal mode the fiscal sale label depends on
                    	// PARAM_NFCE_AUTORIZADOR: "sat" in any letter case selects the CF-e SAT
                    	// label, and anything else, or a missing parameter, selects the NFCE
                    	// label.
                    	if (control.getGerenciadorImpressora().isModoFiscalEmulada() && "VENDA_CUPOM_FISCAL".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())) {
	                       if (ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR") && 
	                    		   ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat")) { 
	                           ret.inclui(formataLinha(imp, "VENDA CUPOM CF-e SAT", inter.numeroToString(valorImpresso)));
		                   } else {
		                       ret.inclui(formataLinha(imp, "VENDA CUPOM NFCE", inter.numeroToString(valorImpresso)));
		                   }
                        }else{
                            ret.inclui(formataLinha(imp, TiposOperacao.getDescricao(totalOperacao.getTipoDeOperacao()), inter.numeroToString(valorImpresso)));
                        }
                    }
                }
            } catch (Exception e) {
                CSIDebug.println(e);
                ret.inclui(formataLinha(imp, TiposOperacao.getDescricao(totalOperacao.getTipoDeOperacao()), inter.numeroToString(CSIBigDecimal.ZERO)));
            }
            // Charges of every printed operation are added to the static encargos. For
            // PAGAMENTO_CREDIARIO they are added and then subtracted again, so only other
            // operations reach the sum that outros prints.
            encargos = encargos.add(totalOperacao.getValorEncargos());
            if(totalOperacao.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO")){
            	// Imprimir linha Encargos
            	ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP328"), inter.numeroToString(totalOperacao.getValorEncargos())));
            	encargos = encargos.subtract(totalOperacao.getValorEncargos());  
            	
            	// Assigned, not added, so only the most recent crediário discount reaches outros.
            	descontoCrediario = totalOperacao.getValorDescontos();
            }
            
            // Amount added to the section total: receipts minus the type's unreturned change,
            // without the change-fund and charge deductions applied to the printed line.
            CSIBigDecimal temp = CSIBigDecimal.ZERO;
            if (totalOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvido);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("CONTRATO_AVULSO")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoAvulso);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoGarantiaAvulsa);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoAssistenciaCompAvulsa);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("INSTALA_BEM_AVULSO")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoInstalaBem);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("CASA_MOBILIADA_AVULSO")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoCasaMobiliada);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("SEGURO_PROTECAO_MAIS_AVULSO")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoSeguroProtecaoMais);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("SEGURO_ROUBO_PORTATEIS_AVULSO")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoSeguroRouboPortateis);
            }
            else if (totalOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoPedidoEntregaCD);
            }else if (totalOperacao.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO")) {
            	temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoPagtoCrediario);
            }else if (totalOperacao.getTipoDeOperacao().equals("COMPRA_VALE")) {
            	temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoValePresente);
            }else if (totalOperacao.getTipoDeOperacao().equals("CREDITO_DIGITAL")) {
            	temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoCreditoDigital);
            }else if (totalOperacao.getTipoDeOperacao().equals("VENDA_CRED_LISTA_CASAMENTO")) {
                temp = tReceb.getValor().subtract(valorTrocoNaoDevolvidoListaCasamento);
            } 
            else {
                temp = tReceb.getValor();
            }
            total = total.add(temp);
        }
        // Vale troca comes from the day counters when imprimirTotalDia is 1, otherwise from the
        // operator's. It is printed and added to the total only when non-zero, then the static is
        // cleared.
        if(imprimirTotalDia == 1){
            valoresValeTroca = cmos.getTotalValorValeTrocaEmitidos();
        }else{
            valoresValeTroca = cmos.getValorValeTrocaEmitidos();
        }
        if(!valoresValeTroca.equals(CSIBigDecimal.ZERO)){
            ret.inclui(formataLinha(imp, "CUPOM VALE TROCA", inter.numeroToString(valoresValeTroca)));
            total = total.add(valoresValeTroca);
        }
        valoresValeTroca = CSIBigDecimal.ZERO;
        ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP04"), inter.numeroToString(total)));
        return ret;
    }

	/**
	 * Builds the bill-payment block from the PAGAMENTO_TITULO operation. It prints the received
	 * total, one line per default-currency form and one pooled line for other currencies, then the
	 * PAGAMENTO_TITULO sangrias and the resulting balance. For 500.00 cash and 300.00 by card with
	 * a 200.00 sangria, it prints a total of 800.00, the sangria lines, a sangria total of 200.00
	 * and a balance of 600.00.
	 */
	protected final ConjuntoString pagamentoDeContas(PDV pdv,
			ConjuntoTotalOperacao totaisOperacoes,
			ConjuntoTotalRecebimento sangriaPorTipoOperacao)
			throws ExcecaoNaoLocal {

		ControladorPerifericos control = pdv.getPerifericos();

		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;

		ConjuntoString ret = new ConjuntoString();

		ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao("IMP111"),
				tam));

		CSIBigDecimal total = CSIBigDecimal.getZero();
		CSIBigDecimal outrasMoedas = CSIBigDecimal.getZero();
		boolean houveRecebimento = false;
		ParametrosInternacionalizacao inter = pdv.getConfiguracao()
				.getParametroInternacionalizacao();

		TotalRecebimento totalRec2 = null;

		int tamanho = 0;
		Object[] totsArray = null;

		// Retirando todos os totais referentes a pagamento de contas
		TotalOperacao totalOperacao;
		// Without a PAGAMENTO_TITULO operation the section is null, which imprimeListas treats as
		// no lines.
		try {
			totalOperacao = totaisOperacoes
					.busca(new ChaveString("PAGAMENTO_TITULO"));
		} catch (ExcecaoObjetoInexistente e) {
			return null;
		}

		TotalRecebimento totalRec = new TotalRecebimento();
		Enumeration enumRecebimentos = totalOperacao.listaTotaisRecebimentos();
		// Ordenacao dos itens da sessao por descricao
		tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
		totsArray = Procedimentos.toArray(enumRecebimentos, tamanho);
		Arrays.sort(totsArray, new ComparadorTotalRecebimento());

		ArrayList linhasDetalhe = new ArrayList(0);
		int i = 0;
		while (i < totsArray.length) {
			totalRec2 = (TotalRecebimento) totsArray[i++];
			// Default-currency receipts get a detail line each; other currencies are pooled and
			// still count toward the total.
			if (pdv.getConfiguracao().getMoedaPadrao().getChaveString().equals(
					totalRec2.getMoedaUtilizada())) {
				totalRec.setValor(totalRec.getValor().add(totalRec2.getValor()));
				linhasDetalhe.add(formataLinha(imp, pdv
						.buscaDescricaoForma(totalRec2.getFormaAssociada()),
						inter.numeroToString(totalRec2.getValor())));
			} else {
				outrasMoedas = outrasMoedas.add(totalRec2.getValor());
			}
			houveRecebimento = true;
		}
		// The pooled line for other currencies appears only when their sum is positive.
		if (outrasMoedas.greater(CSIBigDecimal.getZero())) {
			linhasDetalhe.add(formataLinha(imp, MensagensPDV
					.getDescricao("IMP19"), inter.numeroToString(outrasMoedas)));
		}
		totalRec.setValor(totalRec.getValor().add(outrasMoedas));

		// A zero or negative received total prints no lines and clears houveRecebimento, so only a
		// sangria can still bring the block back.
		if (totalRec.getValor().greater(CSIBigDecimal.getZero())) {
			total = total.add(totalRec.getValor());
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP112"),
					inter.numeroToString(total)));
			for (int i1 = 0; i1 < linhasDetalhe.size(); i1++) {
				ret.inclui((String) linhasDetalhe.get(i1));
			}
		} else {
			houveRecebimento = false;
		}

		// Estornando todos os totais referentes a pagamento de contas ja
		// estornadas
		TotalRecebimentoDetalhado totalRecDet = new TotalRecebimentoDetalhado();

		TotalRecebimentoDetalhado totalSangria2 = null;
		Enumeration enumSangriaDet = sangriaPorTipoOperacao.elementos();
		// Ordenacao dos itens da sessao por descricao
		tamanho = sangriaPorTipoOperacao.tamanho();
		totsArray = Procedimentos.toArray(enumSangriaDet, tamanho);
		Arrays.sort(totsArray, new ComparadorTotalRecebimento());

		linhasDetalhe = new ArrayList(0);

		// O teste "instanceof" e usado porque a sangria de troco que devera
		// ser impressa nao pode ser utilizada aqui
		int i1 = 0;
		while (i1 < totsArray.length) {
			// Only detailed totals carry an operation type; plain sangria totals in the same set
			// are passed over.
			if (totsArray[i1] instanceof TotalRecebimentoDetalhado) {
				totalSangria2 = (TotalRecebimentoDetalhado) totsArray[i1];
				if (pdv.getConfiguracao().getMoedaPadrao().getChaveString()
						.equals(totalSangria2.getMoedaUtilizada())
						&& totalSangria2.getTipoDeOperacao().equals(
								"PAGAMENTO_TITULO")) {
					totalRecDet.setValor(totalRecDet.getValor().add(
							totalSangria2.getValor()));
					linhasDetalhe.add(formataLinha(imp, MensagensPDV
							.getDescricao("IMP113")
							+ pdv.buscaDescricaoForma(totalSangria2
									.getFormaAssociada()), inter
							.numeroToString(totalSangria2.getValor())));
				}
			}
			i1++;
		}

		CSIBigDecimal totalSangria = CSIBigDecimal.getZero();
		if (totalRecDet.getValor().greater(CSIBigDecimal.getZero())) {
			totalSangria = totalSangria.add(totalRecDet.getValor());
			for (int i2 = 0; i2 < linhasDetalhe.size(); i2++) {
				ret.inclui((String) linhasDetalhe.get(i2));
			}
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP114"),
					inter.numeroToString(totalSangria)));
			houveRecebimento = true;
		}

		// Balance = received minus withdrawn. With neither, the header line is discarded too and
		// an empty set is returned.
		if (houveRecebimento) {
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP115"),
					inter.numeroToString(total.subtract(totalSangria))));
		} else
			ret = new ConjuntoString();

		return ret;
	}

	protected final void imprimeCabecalho(Componente componente,
			String operador) throws ExcecaoDadoInvalido, ExcecaoNaoLocal,
			ExcecaoErroFiscal {

		GerenciadorImpressoraPDV imp = componente.getPerifericos()
				.getGerenciadorImpressora();
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
				.getCmos();
		int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto() - 2;

		StringBuffer linha = new StringBuffer("");

		String loja = componente.getConfiguracao().getCodigoLoja();
		String pdv = componente.getConfiguracao().getNumeroComponente();

		Usuario oper = cmos.getOperador();
		if (oper != null)
			operador = oper.getCodigo();

		String autorizador = "";
		AutorizacaoUsuario autorizacao = null;

		// When the current macro state needs authorization, the authorizer is the one stored for
		// it; otherwise it is the one recorded at operator entry. With neither, the authorizer
		// field is blank.
		if (componente.getEstadoMacroOperacao().isPrecisaAutorizar())
			autorizacao = cmos.getAutorizacaoUsuario();
		else {
			// Sem necessidade de autorizar, usa a autorizacao da entrada do
			// operador.
			autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
		}

		if (autorizacao != null) {
			autorizador = autorizacao.getAutorizador().getChaveString();
		}

		// The date is the movement date and the time is the current clock, both formatted by the
		// internationalization parameters.
		Data dataMov = componente.getDataMovimento();
		String dataMovStr = componente.getConfiguracao()
				.getParametroInternacionalizacao().dataToString(dataMov);

		Hora hora = componente.getDataAtual().getHora();
		String horaStr = componente.getConfiguracao()
				.getParametroInternacionalizacao().horaToString(hora);

		// linha 1
		StringBuffer separador = new StringBuffer("");
		// A printer narrower than 31 columns gets no gap instead of an error.
		for (int i = 0; i < tamanhoLinha - 31; i++)
			separador.append(' ');
		linha.append(StringUtil.completaString(MensagensPDV
				.getDescricao("PDV188"), 8, '.', false));
		linha.append(':');
		linha.append(StringUtil.completaString(loja, 7, ' ', true));
		linha.append(separador.toString());
		linha.append(StringUtil.completaString(MensagensPDV
				.getDescricao("PDV189"), 7, '.', false));
		linha.append(':');
		linha.append(StringUtil.completaString(pdv, 7, ' ', true));
		imp.imprimeTexto(linha.toString());

		// linha 2
		linha = new StringBuffer("");
		linha.append(StringUtil.completaString(MensagensPDV
				.getDescricao("PDV184"), 8, '.', false));
		linha.append(':');
		linha.append(StringUtil.completaString(operador, 7, ' ', true));
		linha.append(separador.toString());
		// The PDV185 label is cut to 7 characters, so it must have at least 7 or substring throws.
		linha.append(StringUtil.completaString(MensagensPDV.getDescricao(
				"PDV185").substring(0, 7), 7, '.', false));
		linha.append(':');
		linha.append(StringUtil.completaString(autorizador, 7, ' ', true));
		imp.imprimeTexto(linha.toString());

		// linha 3
		linha = new StringBuffer("");
		linha.append(StringUtil.completaString(MensagensPDV
				.getDescricao("PDV186"), 8, '.', false));
		linha.append(':');
		linha.append(StringUtil.completaString(dataMovStr, 11, ' ', true));
		separador = new StringBuffer("");
		for (int i = 0; i < tamanhoLinha - 35; i++)
			separador.append(' ');
		linha.append(separador.toString());
		linha.append(MensagensPDV.getDescricao("PDV187"));
		linha.append(':');
		linha.append(StringUtil.completaString(horaStr, 9, ' ', true));
		imp.imprimeTexto(linha.toString());

	}

	/**
	 * Builds the receipts-by-form section and total (A). Receipts of every operation except
	 * unreturned change, exit types and ESTORNO_CREDITO_PESSOAL are merged per key, in the default
	 * currency only, into three groups printed in turn: ordinary receipts, PAGAMENTO_TITULO and
	 * PAGAMENTO_CARTAO_PROPRIO. Each form line is net of the change fund (form 1) and of the
	 * matching sangrias, but (A) adds gross receipts and is also stored in valorTotalPorFormas.
	 * Receipts of 1,000.00 in form 1 with a 150.00 fund and 300.00 of form-1 sangrias print 550.00
	 * for that form, while (A) counts 1,000.00.
	 */
	protected final ArrayList recebimentosPorForma(PDV pdv,
			Enumeration totaisOperacoes, CSIBigDecimal fundoTroco,
			ConjuntoTotalRecebimento sangrias) throws ExcecaoNaoLocal {

		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;

		/*
		 * Se estamos entrando aqui pela sequencia de estados implicita na
		 * macro, nossos totaisOperacoes serao somente o total temporario
		 * (totalOperador). Se nao houve entrada de um operador nesta macro
		 * (como no caso das impressoes posteriores
		 * (d.f.e.)), teremos que buscar o total do operador no CMOS.
		 *
		 */
		if (!houveEntradaOperador
				&& totaisOperacoes.hasMoreElements() == false) {
			// Same fallback as in recebimentosPorTipoOperacao. It applies only while
			// houveEntradaOperador is still false, which depends on whether the transaction scan
			// ran before this call.
			if (cmos.getTotalOperadorPermanente() != null) {
				try {
                    TotalOperador totOperTemporario = removeFormasSangradas(cmos.getTotalOperadorPermanente(), true, pdv, cmos.getDiferenciadorChave());

					if (totOperTemporario != null) {
                        TotalOperacao totOperacaoTemp = totOperTemporario.buscaOtimizadaTotalOperacao("SALDO_CAIXA");
						ConjuntoTotalOperacao conj = new ConjuntoTotalOperacao();
						conj.inclui(totOperacaoTemp);
						totaisOperacoes = conj.elementos();
						CSIDebug
								.println("MicImprimeTotais :: processa :: cmos.getTotalOPeradorPermanente:: "
										+ cmos.getTotalOperadorPermanente());
					}
				} catch (Exception e) {

				}
			}
		}

		ArrayList ret = new ArrayList();
		ret.add("          ");

		ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP321"), tam));

		ret.add(StringUtil.completaString("", tam, '-', true));

		ConjuntoTotalRecebimento conjunto = new ConjuntoTotalRecebimento();
		ConjuntoTotalRecebimento conjuntoCCB = new ConjuntoTotalRecebimento();
		ConjuntoTotalRecebimento conjuntoFinivest = new ConjuntoTotalRecebimento();
		TotalRecebimento tReceb = new TotalRecebimento();
		TotalRecebimento tReceb2 = null;
		Enumeration tReceb1 = null;
		CSIBigDecimal total = new CSIBigDecimal("0");
        // Reset so getTotalLiquido and getTotalDescontoPlanos reflect only this call.
        totalLiquido = CSIBigDecimal.getZero();
		totalDescontoPlanos = CSIBigDecimal.getZero();

		TotalOperacao totalOperacao = null;

		// Ordenacao dos itens da sessao por descricao
		int tamanho = 0;
		Object[] totsArray = null;

		while (totaisOperacoes.hasMoreElements()) {
			totalOperacao = (TotalOperacao) totaisOperacoes.nextElement();
            // SALDO_CAIXA is replaced by the first operator's balance when requested; with no such
            // balance it is left out.
            if (totalOperacao != null && totalOperacao.getTipoDeOperacao() != null

            && totalOperacao.getTipoDeOperacao().equalsIgnoreCase("SALDO_CAIXA") && this.desconsiderarSaldoCaixa
                    && this.houveEntradaOperador) {
                totalOperacao = buscaSaldoCaixaPrimeiroOperador(cmos, this.codPrimeiroOperador);
                if (totalOperacao == null) {
                    continue;
                }
            }
            // Skips unreturned change, exit operations and ESTORNO_CREDITO_PESSOAL, which other
            // sections report.
            if (totalOperacao != null && totalOperacao.getTipoDeOperacao() != null && totalOperacao.verificaOperacaoTrocoNaoDevolvido(totalOperacao.getTipoDeOperacao())
                    || this.verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao())
                    || totalOperacao.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) {
				continue;
			}

			try {
				tReceb1 = totalOperacao.listaTotaisRecebimentos();
				// Ordenacao dos itens da sessao por descricao
				tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
				totsArray = Procedimentos.toArray(tReceb1, tamanho);
				Arrays
						.sort(totsArray, new ComparadorTotalRecebimento());
				tReceb2 = null;

				int i = 0;
				while (i < totsArray.length) {
					tReceb2 = (TotalRecebimento) totsArray[i++];
					// Receipts in other currencies are ignored here: they are neither printed nor
					// totalled.
					if (pdv.getConfiguracao().getMoedaPadrao()
							.getChaveString().equals(
									tReceb2.getMoedaUtilizada())) {

						if (totalOperacao.getTipoDeOperacao()
								.equalsIgnoreCase("PAGAMENTO_TITULO")) {
							// A repeated key is replaced by a copy with the summed value, so the
							// operation's own receipt is not altered; a first occurrence is stored
							// as is.
							if (conjuntoCCB.consulta(tReceb2.getChave())) {
								tReceb = new TotalRecebimento(conjuntoCCB
										.busca(tReceb2.getChave()));
								tReceb.setValor(tReceb.getValor().add(
										tReceb2.getValor()));
								conjuntoCCB.atualizaElemento(tReceb);
							} else {
								conjuntoCCB.inclui(tReceb2);
							}

							total = total.add(tReceb2.getValor());

						} else if (totalOperacao.getTipoDeOperacao()
								.equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO")) {
							if (conjuntoFinivest.consulta(tReceb2.getChave())) {
								tReceb = new TotalRecebimento(conjuntoFinivest
										.busca(tReceb2.getChave()));
								tReceb.setValor(tReceb.getValor().add(
										tReceb2.getValor()));
								conjuntoFinivest.atualizaElemento(tReceb);
							} else {
								conjuntoFinivest.inclui(tReceb2);
							}

							total = total.add(tReceb2.getValor());

						} else {

							if (conjunto.consulta(tReceb2.getChave())) {
								tReceb = new TotalRecebimento(conjunto
										.busca(tReceb2.getChave()));

								CSIDebug
										.println("MicImpFechamento::recebimentoPorForma::Total Operacao = "
												+ totalOperacao
														.getTipoDeOperacao());

								if (totalOperacao.getTipoDeOperacao()
										.equalsIgnoreCase("PAGTO_ADIANTAMENTO")) {
									CSIDebug
											.println("recebimento por forma :: "
													+ tReceb2.getValor());
									tReceb.setValor(tReceb.getValor().subtract(
											tReceb2.getValor()));
									CSIDebug
											.println("recebimento por forma (-):: "
													+ tReceb2.getValor());
									total = total.subtract(tReceb2.getValor());
								} else {
									tReceb.setValor(tReceb.getValor().add(
											tReceb2.getValor()));
									CSIDebug
											.println("recebimento por forma (+):: "
													+ tReceb2.getValor());
									total = total.add(tReceb2.getValor());
								}
								conjunto.atualizaElemento(tReceb);
							} else {
								if (totalOperacao.getTipoDeOperacao()
										.equalsIgnoreCase("PAGTO_ADIANTAMENTO")) {
									tReceb = new TotalRecebimento(tReceb2);
									tReceb.setValor(tReceb2.getValor()
											.negative());
									conjunto.inclui(tReceb);
								} else {

									// nao deve imprimir esta
									// forma no fechamento ja que a
									// mesma nao eh usada
									ChaveInteira chaveFormaPendente = null;

									// The pending form is kept out of the ordinary group and out
									// of (A). In the PAGAMENTO_TITULO and PAGAMENTO_CARTAO_PROPRIO
									// groups it still adds to (A), though
									// formataLinhasPorRecebimentos prints no line for it.
									try {
										chaveFormaPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV
												.getDescricao("FORMAS_RECEBIMENTO_PENDENTE").trim()));
									} catch (Exception e) {
										chaveFormaPendente = new ChaveInteira(740);
									}

									int formaAssociada = 0;

									if (tReceb2.getFormaAssociada() instanceof ChaveInteira) {
										formaAssociada = ((ChaveInteira) tReceb2.getFormaAssociada()).getValor();
									}

									if (formaAssociada != chaveFormaPendente.getValor()) {
										conjunto.inclui(tReceb2);
										total = total.add(tReceb2.getValor());
									}
								}
							}
						}
					}
				}
				// Discounts are summed for every operation that reaches this point, whatever
				// currency its receipts used.
				totalDescontoPlanos = totalDescontoPlanos.add(totalOperacao
						.getValorDescontos());

			} catch (ExcecaoObjetoInexistente e) {
				this.transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
					"Objeto inexistente", e,
					pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, pdv.getNumeroTransacao(),
                    pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
				this.codigoMensagemGenerico = "ERRO18";
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoObjetoJaExistente e) {
                this.transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
					"Objeto j\u00e1 existente", e,
					pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, pdv.getNumeroTransacao(),
                    pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
				this.codigoMensagemGenerico = "ERRO18";
				throw new ExcecaoNaoLocal(e);
			}
		}

		// The same change fund and sangria set are applied to each of the three groups, so a form
		// that appears in more than one group has them deducted in each.
		ret = formataLinhasPorRecebimentos(conjunto, fundoTroco, sangrias, ret,
				imp);

		if (conjuntoCCB.tamanho() > 0) {
			CSIDebug
					.println("MicImpFechamento::recebimentoPorForma::RecebimentosCCB");
			ret.add("          ");
			ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP321"),
					tam));
			ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP111"),
					tam));
			ret = formataLinhasPorRecebimentos(conjuntoCCB, fundoTroco,
					sangrias, ret, imp);
		}

		if (conjuntoFinivest.tamanho() > 0) {
			CSIDebug
					.println("MicImpFechamento::recebimentoPorForma::RecebimentosFinivest");
			ret.add("          ");
			ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP321"),
					tam));
			ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("PDV613"),
					tam));
			ret = formataLinhasPorRecebimentos(conjuntoFinivest, fundoTroco,
					sangrias, ret, imp);
		}

		ParametrosInternacionalizacao inter = pdv.getConfiguracao()
				.getParametroInternacionalizacao();

		ret.add(formataLinha(imp, MensagensPDV.getDescricao("IMP04") + " (A)",
				inter.numeroToString(total))); // Total por Formas

		CSIDebug.println("MicImpFechamento::recebimentoPorForma::Total por forma - "+total);
		// Stored for linhaTotalFormaMenosTroconaoDevolvido, which prints (A)-(B) and then zeroes
		// it.
		valorTotalPorFormas = (CSIBigDecimal) ObjetoClonavel.clone(total);

		return ret;
	}

	/**
	 * Number of sangrias, read from the QUANTIDADE_DE_SANGRIAS value totals in the CMOS. For the
	 * day it sums over every operator; otherwise it reads the current operator's entry for the
	 * CMOS key differentiator. A failed lookup prints its stack trace and gives 0. The operator
	 * branch needs a current operator.
	 */
	protected int getNumeroSangrias(Componente comp, boolean imprimirTotalDia){

		int numero = 0;
		GerenciadorCMOS gerenciadorCMOS = (GerenciadorCMOS ) comp.getPerifericos().getCmos();
		ConjuntoTotalValorOperador totaisValor = gerenciadorCMOS.getConjuntoTotalValorOperador();
		if(imprimirTotalDia) {
			Enumeration enumTotais = totaisValor.elementos();
			while(enumTotais.hasMoreElements()) {
				com.fensaro.info.transacoes.operacional.TotalValorOperador totValorOperador = (TotalValorOperador)enumTotais.nextElement();
				Enumeration enumTotOperacao = totValorOperador.getTotaisOperacoes().elementos();
				while(enumTotOperacao.hasMoreElements()) {
					TotalValorOperacao totValorOperacao = (TotalValorOperacao) enumTotOperacao.nextElement();
					if(totValorOperacao.getTipoDeOperacao().equals("QUANTIDADE_DE_SANGRIAS")) {
						numero += totValorOperacao.getValorOperacao().intValue();
					}
				}
			}
		} else {
			Usuario opTr = comp.getOperadorAtual();
			int diferenciador = gerenciadorCMOS.getDiferenciadorChave();
			try{
				//buscaOtimizada devolve uma TotalValorOperador em função do codigo do Operador e do Diferenciador da Loja.
				//Portanto as TotalOperacao desse conjunto de TotalValorOperacao são
				//da operação atual.
				TotalValorOperador totalValor   = totaisValor.buscaOtimizada(opTr.getChave(), diferenciador);
				TotalValorOperacao totalValorOperacao = (TotalValorOperacao) totalValor.getTotaisOperacoes().buscaOtimizada(new ChaveString("QUANTIDADE_DE_SANGRIAS"));
				numero = totalValorOperacao.getValorOperacao().intValue();
			}catch(ExcecaoLocal ex){
				ex.printStackTrace();
			}

		}

		return numero;
	}

	/**
	 * Number of customers, as the sum of getNumeroCupons over all operation totals truncated to
	 * int; a null set gives 0.
	 */
	protected int getNumeroTotalClientesDia(ConjuntoTotalOperacao totaisOperacoes){
		int total = 0;
		TotalOperacao totOperacao;
		if(totaisOperacoes!=null) {
			for (Enumeration enumer = totaisOperacoes.elementos();enumer.hasMoreElements();)
			{
				totOperacao = (TotalOperacao)enumer.nextElement();
				total+=(int)totOperacao.getNumeroCupons();
			}
		}
		CSIDebug.println("MicImpFechamento.getNumeroTotalClientesDia()="+total);
		return total;
	}

	//Outros dados, tais como: quantidade de clientes, vales troca, estornos,
	//                        cupons de desconto ...
	protected final ConjuntoString
	outros(
			PDV pdv,
			Enumeration totaisOperacoes,
			Enumeration totais,
			int nroClientes,
			boolean imprimeApenasNoZ)
	{

		//Variaveis temporarias
		final ControladorPerifericos control = pdv.getPerifericos();
		// Builds the block of other figures: papa-fila counters (Z only), vale troca count and
		// value, saque protegido, crediário discount, charges, cancellation values, cartão próprio
		// down payments, customers and discount coupons. Most values are static accumulators that
		// are printed here and then zeroed, so this must follow recebimentosPorTipoOperacao,
		// emprestimos and the transaction scan, and a second call shows zeros. Frete, seguro
		// portáteis and compra protegida are zeroed both here and in estornos, and garantia
		// complementar only here, so whichever of the two runs second sees zero for them.
		final GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		final int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ConjuntoString ret = new ConjuntoString();

		ret.inclui("          ");
		ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao("IMP11"),tam));
		ret.inclui(StringUtil.completaString("",tam,'-',true));

		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

		ParametrosInternacionalizacao inter =
			pdv.getConfiguracao().getParametroInternacionalizacao();

		// Papa-fila count and value from the CMOS are shown only when called through outrosZ.
		if(imprimeApenasNoZ) {
			//Papa-fila nao recuperados
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("QTD_PAPA_FILA_NAO_RECUPERADOS"),Integer.toString(cmos.getContadorResgataCancela())));
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("VALOR_PAPA_FILA_NAO_RECUPERADOS"),inter.numeroToString(cmos.getTotalResgataCancela())));
		}

		//Vale Troca Emitidos - Significa no acumulado do Z
		if(imprimirTotalDia == 1) {
			// Day counters for the accumulated Z totals, operator counters otherwise.
			quantidadeValesTroca = cmos.getQtdTotalValeTrocaEmitidos();
			valoresValeTroca = cmos.getTotalValorValeTrocaEmitidos();
		} else {
			quantidadeValesTroca = cmos.getQtdValeTrocaEmitidos();
			valoresValeTroca = cmos.getValorValeTrocaEmitidos();
		}

		// Printed as "count - value", e.g. "3 - 75.00".
		ret.inclui(
				formataLinha(
						imp,
						MensagensPDV.getDescricao("IMP332"),
						new StringBuffer()
						.append(Integer.toString(quantidadeValesTroca)).append(" - ")
						.append(inter.numeroToString(valoresValeTroca)).toString()));

		quantidadeValesTroca = 0;
		valoresValeTroca = CSIBigDecimal.ZERO;

		// Count and value of saque protegido come from emprestimos; only the value is reset here.
		ret.inclui(formataLinha(imp,MensagensPDV.getDescricao("IMP333"),new StringBuffer().append(Integer.toString(qtdOperacoesSaqueProtegido)).append(" - ").append(inter.numeroToString(valorSaqueProtegido)).toString()));
		valorSaqueProtegido = CSIBigDecimal.ZERO;

		ret.inclui(formataLinha(imp,MensagensPDV.getDescricao("IMP331"),inter.numeroToString(descontoCrediario)));
		descontoCrediario = CSIBigDecimal.ZERO;

		ret.inclui(formataLinha(imp,MensagensPDV.getDescricao("IMP17"),inter.numeroToString(encargos)));
		encargos = CSIBigDecimal.ZERO;


		//Incluir relação das garantias complementados canceladas.
		ret.inclui(formataLinha(imp,MensagensPDV.getDescricao("PDV1056"),inter.numeroToString(valorCancelamentoGarantiaComplementar)));
		valorCancelamentoGarantiaComplementar = CSIBigDecimal.ZERO;

		ret.inclui(formataLinha(imp,MensagensPDV.getDescricao("SEGURO_PORTATEIS_ESTORNO"),inter.numeroToString(valorCancelamentoSeguroPortateis)));
		valorCancelamentoSeguroPortateis = CSIBigDecimal.ZERO;

		ret.inclui(formataLinha(imp,MensagensPDV.getDescricao("PDV1057"),inter.numeroToString(valorCancelamentoCompraProteida)));
		valorCancelamentoCompraProteida = CSIBigDecimal.ZERO;

		ret.inclui(formataLinha(imp,MensagensPDV.getDescricao("CANCELAMENTO_FRETE"),inter.numeroToString(valorCancelamentoFrete)));
		valorCancelamentoFrete = CSIBigDecimal.ZERO;

		// Down payments in the cartão próprio form, found by the transaction scan.
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP334"),inter.numeroToString(valEntradaCartaoProprio)));
		encargos = CSIBigDecimal.ZERO;


		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP13"),Integer.toString(nroClientes)));

		/// Total de cupons de descontos impressos e usados
		try{
			// A failure reading either coupon counter leaves out the line that failed and any
			// after it, without aborting the block.
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV1046"),Integer.toString(cmos.getQuantidadeCuponsDescontosImpressos())));
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV1047"),Integer.toString(cmos.getQuantidadeCuponsDescontosUsados())));
		}catch(Exception e){
		}

		//Coloca uma linha em branco no final de cada seção
		ret.inclui("          ");
		return ret;
	}

	/**
	 * Sets the day flag from the caller and builds the block without the papa-fila lines.
	 */
	protected final ConjuntoString
	outros(
			PDV pdv,
			Enumeration totaisOperacoes,
			Enumeration totais,
			int nroClientes,
			int imprimirTotalDia) {
		ConjuntoString ret = new ConjuntoString();
		this.imprimirTotalDia = imprimirTotalDia;
		ret = outros(pdv, totaisOperacoes, totais, nroClientes, false);
		return ret;
	}

	/**
	 * Sets the day flag to 1 and builds the block with the papa-fila lines, for the Z report.
	 */
	protected final ConjuntoString
	outrosZ(
			PDV pdv,
			Enumeration totaisOperacoes,
			Enumeration totais,
			int nroClientes,
			int imprimirTotalDia) {
		ConjuntoString ret = new ConjuntoString();
		this.imprimirTotalDia = 1;
		ret = outros(pdv, totaisOperacoes, totais, nroClientes, true);
		return ret;
	}

	// Responsavel pela ordenação dos Impostos.
	class ComparadorTotalImposto implements Comparator {
		//método que compara os tipos de dois TotalImposto
		public int compare( Object imposto1, Object imposto2) {
			// Orders tax totals alphabetically by tax type; with a null pdv all pairs compare as
			// equal.
			String i1 = "";
			String i2 = "";
			if (pdv != null){
				i1 = ((TotalImposto) imposto1).getTipoImposto();
				i2 = ((TotalImposto) imposto2).getTipoImposto();
			}
			return i1.compareTo(i2);
		}

		public boolean equals(TotalImposto totImposto) {
			return equals(totImposto);
		};
	}

	/**
	 * Variant with a quantity column. The description is cut to tam-18 when longer and padded to
	 * tam-19, then a colon, the quantity padded to 3 and the value padded to 15. A description of
	 * up to tam-19 characters gives a line of tam characters: 27 + 1 + 3 + 15 = 46 when tam is 46.
	 * An empty description is padded with blanks and followed by a blank instead of a colon. valor
	 * must not be empty.
	 */
	protected final String formataLinha(
			GerenciadorImpressoraPDV imp,
			String descricao,
			String qtde,
			String valor)
	{

		final int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		//Tratamento para "." no numero
		char complemento = ((valor.charAt(0) == '.') && (valor.length() == 1))?'.':' ';

		//valor
		String strValor = StringUtil.completaString(valor, 15, complemento, true);

		//qtde
		strValor = new StringBuffer()
		.append(StringUtil.completaString(qtde, 3, complemento, true))
		.append(strValor).toString();

		//descricao
		if(descricao.length() >= (tam - 18))
			descricao = descricao.substring(0,tam-18);

		//Retorno: descricao (tam-19) + separador (1) + qtde (3) + valor (15)
		String strDescricao = "";
		String retorno = "";
		if (descricao.length() > 0) {
			strDescricao = StringUtil.completaString(descricao, tam - 19,'.',false);
			retorno = new String(new StringBuffer().append(strDescricao).append(':').append(strValor).toString());
		}
		else {
			strDescricao = StringUtil.completaString(descricao, tam - 19, ' ',false);
			retorno = new String(new StringBuffer().append(strDescricao).append(' ').append(strValor).toString());
		}



		return retorno;
	}

	/**
	 * Discounts summed by the last recebimentosPorForma call.
	 */
	protected CSIBigDecimal getTotalDescontoPlanos(){
		return totalDescontoPlanos;
	}

	protected CSIBigDecimal getTotalLiquido(){
		return totalLiquido;
	}

	/**
	 * Sum of every sangriasPorForma total built by this instance; this class only ever adds to it.
	 */
	protected CSIBigDecimal totalSangriaCupomFiscal = CSIBigDecimal.getZero();

	//Tipos de sangria
	protected static int SANGRIA_CCB = 1;

	protected static int SANGRIA_FINIVEST = 2;

	/**
	 * sangriasPorForma adds the IMP327 sub-header only for SANGRIA_CCB; SANGRIA_VENDA_FISCAL and
	 * every other value add none.
	 */
	protected static int SANGRIA_VENDA_FISCAL = 0;

	/**
	 * Appends one line per form of the set, in hashOrdemRecebimentos order, skipping the pending
	 * form and forms with zero value. Each value is net of the change fund for the form whose key
	 * is ChaveInteira 1, and of every sangria with the same form and currency. Form-1 receipts of
	 * 820.00 with a 100.00 fund and sangrias of 200.00 and 50.00 print 470.00. It reads the pdv
	 * field rather than a parameter, so that field must be set. Returns the list it received, with
	 * lines added.
	 */
	protected ArrayList formataLinhasPorRecebimentos(
			ConjuntoTotalRecebimento conjunto,
			CSIBigDecimal fundoTroco,
			ConjuntoTotalRecebimento sangrias,
			ArrayList ret,
			GerenciadorImpressoraPDV imp)
	throws ExcecaoNaoLocal
	{
		Enumeration tReceb1 = null;
		Object[] totsArray = null;
		TotalRecebimento tReceb = new TotalRecebimento();
		int tamanho = 0;
		CSIBigDecimal total = new CSIBigDecimal("0");
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		if (conjunto.tamanho() > 0) {
			tReceb1 = conjunto.elementos();
			String forma = null;
			String moeda = null;
			tamanho = conjunto.tamanho();
			totsArray = Procedimentos.toArray(tReceb1, tamanho);
			//Ordena os recebimentos
			Arrays.sort(totsArray, new ComparadorTotalRecebimentoIndice());

			//Forma de recebimento pendente, que nao é impressa
			ChaveInteira chaveFormaPendente = null;
			try {
				chaveFormaPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_PENDENTE").trim()));
			} catch (Exception e) {
				chaveFormaPendente = new ChaveInteira(740);
			}

			for (int i = 0; i < totsArray.length; i++) {
				tReceb = (TotalRecebimento) totsArray[i];
				int formaAssociada = 0;
				if (tReceb.getFormaAssociada() instanceof ChaveInteira)
					formaAssociada = ((ChaveInteira) tReceb.getFormaAssociada()).getValor();
				if (formaAssociada == chaveFormaPendente.getValor())
					continue;

				forma = pdv.buscaDescricaoForma(tReceb.getFormaAssociada());
				moeda = buscaNomeMoeda(tReceb.getMoedaUtilizada(), pdv);

				// Zero-value forms produce no line, but a negative value still prints.
				if (tReceb.getValor().equals(CSIBigDecimal.getZero())) {
					CSIDebug.println("MicImpFechamento.recebimentosPorForma: Valor zero na forma " + forma);
					continue;
				}

				CSIBigDecimal valorPorForma = tReceb.getValor();
				//A forma 1 desconta o fundo de troco
				if (tReceb.getFormaAssociada().equals(new ChaveInteira(1))) {
					valorPorForma = valorPorForma.subtract(fundoTroco);
					total = total.add(fundoTroco);
				}

				//Soma as sangrias da mesma forma e moeda
				CSIBigDecimal valorSangria = CSIBigDecimal.getZero();
				// Sangrias can hold several entries for one form, so all entries matching the form
				// and currency are summed.
				Enumeration conjSangria = sangrias.elementos();
				while (conjSangria.hasMoreElements()) {
					TotalRecebimento totSangria = (TotalRecebimento) conjSangria.nextElement();
					if (totSangria.getFormaAssociada().equals(tReceb.getFormaAssociada())
							&& totSangria.getMoedaUtilizada().equals(tReceb.getMoedaUtilizada()))
						valorSangria = valorSangria.add(totSangria.getValor());
				}
				CSIDebug.println("MicImpFechamento.recebimentosPorForma: valorSangria:" + valorSangria);

				valorPorForma = valorPorForma.subtract(valorSangria);
				ret.add(formataLinha(imp, forma + " " + moeda, inter.numeroToString(valorPorForma)));
				total = total.add(valorPorForma);
			}
		}
		return ret;
	}

	/**
	 * Prints the section lists in a fixed order: payments by type, receipts by form, unreturned
	 * change, reversals, loans, sangrias, bill-payment sangrias, quantities, cash balances and
	 * others. Null lists are skipped. It then prints the MFD line when given, a blank line, the
	 * per-rate totalizer when due, the closing line, the upload status and the version.
	 */
	protected final void imprimeListas(
			Componente componente,
			ConjuntoString linhasPagtos,
			ArrayList linhasRecebimentos,
			ConjuntoString linhasEstornos,
			ConjuntoString linhasEmprestimos,
			ConjuntoString linhasSangriasReceb,
			ConjuntoString linhasSangriasRecebCCB,
			ConjuntoString linhasSangriasRecebFinivest,
			ArrayList linhasQtdes,
			ArrayList linhasSaldosCaixa,
			ArrayList linhasTrocosNaoDevolvidos,
			ConjuntoString linhasOutros,
			String linha,
			String linhaMFD)
	throws ExcecaoNaoLocal,ExcecaoErroFiscal
	{
		java.util.Enumeration linhas = null;
		GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		EventoTransicaoEstado evento = cmos.getEventoTransicaoEstado();
		ParametroMacroOperacao macroOperacao = cmos.getParametroMacroOperacao();

		if (linhasPagtos != null)
		{
			linhas = linhasPagtos.elementos();
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}

		if (linhasRecebimentos != null)
		{
			// ArrayList sections are wrapped in an Enumeration so every section prints through the
			// same loop shape.
			linhas = Collections.enumeration(linhasRecebimentos);
			while (linhas.hasMoreElements()) {
				imp.imprimeTexto((String) linhas.nextElement());
			}
		}

		if (linhasTrocosNaoDevolvidos != null)
		{
			linhas = Collections.enumeration(linhasTrocosNaoDevolvidos);
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}

		if (linhasEstornos != null)
		{
			linhas = linhasEstornos.elementos();
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}

		if (linhasEmprestimos != null)
		{
			linhas = linhasEmprestimos.elementos();
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}

		if (linhasSangriasReceb != null)
		{
			linhas = linhasSangriasReceb.elementos();
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}

		if (linhasSangriasRecebCCB != null)
		{
			linhas = linhasSangriasRecebCCB.elementos();
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}

		if (linhasQtdes != null)
		{
			linhas = Collections.enumeration(linhasQtdes);
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}
		if (linhasSaldosCaixa != null)
		{
			linhas = Collections.enumeration(linhasSaldosCaixa);
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}


		if (linhasOutros != null)
		{
			linhas = linhasOutros.elementos();
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}

		// The MFD line, when given and not blank, comes right after the sections.
		if(linhaMFD!=null && !linhaMFD.trim().equals(""))
			imp.imprimeTexto(linhaMFD);

		imp.imprimeTexto("");

		//Imprimindo Totais Gerenciais
		String habilitaImpressaoATD = "";
		// A failed HABILITA_ATD lookup leaves the flag empty, which turns off the optional
		// totalizer.
		try {
			habilitaImpressaoATD = ParametrosGeraisPDV.getDescricao("HABILITA_ATD");
		} catch(Exception ex){
			CSIDebug.println(ex.getMessage());
		}

		// The per-rate totalizer runs on every "Fechamento Z" macro outside the papa-fila
		// cancellation flow. Otherwise it runs only when HABILITA_ATD is "S" and the day totals
		// were requested.
		if (macroOperacao.getDescricao().equals("Fechamento Z") && !cmos.getIsFluxoCancelamentoPedidosPapaFila()) {

			CSIDebug.println("MicImprimeTotais :: MicImprimeTotalizadorPorAliquota :: Processa :: Inicio");
			MicImprimeTotalizadorPorAliquota operacaoImpressaoTotalizador = new MicImprimeTotalizadorPorAliquota();
			operacaoImpressaoTotalizador.processa(componente, evento, macroOperacao);
			CSIDebug.println("MicImprimeTotais :: MicImprimeTotalizadorPorAliquota :: Processa :: Final");

		} else if(habilitaImpressaoATD.equals("S")){

			if(imprimirTotalDia==1){
				CSIDebug.println("MicImprimeTotais :: MicImprimeTotalizadorPorAliquota :: Processa :: Inicio");
				MicImprimeTotalizadorPorAliquota operacaoImpressaoTotalizador = new MicImprimeTotalizadorPorAliquota();
				operacaoImpressaoTotalizador.processa(componente, evento, macroOperacao);
				CSIDebug.println("MicImprimeTotais :: MicImprimeTotalizadorPorAliquota :: Processa :: Final");
			}
		}

		//Fim da Impressão de totaisGerenciais
		if (linha !=null && !linha.trim().equals(""))
			imp.imprimeTexto(linha);

		// The status line depends on whether the component reports its upload server as available.
		// It is padded with blanks to the full printer width, not width minus 2.
		String epOnLine = MensagensPDV.getDescricao("PDV265");
		if(!componente.getStatusUploadServer()){
			epOnLine = MensagensPDV.getDescricao("PDV266");
		}
		while(epOnLine.length()<imp.getTamanhoMaximoLinhaTexto())
			epOnLine += " ";
		imp.imprimeTexto(epOnLine);
		// Ends with the software version between blank lines.
		String versao = Componente.getVersao();
		String msgVersao = MensagensPDV.getDescricao("LBL_VERSAO_P2K");
		imp.imprimeTexto(" ");
		imp.imprimeTexto(msgVersao + " " + versao);
		imp.imprimeTexto(" ");
	}

	/**
	 * Builds the sangria section: a header (with IMP327 for SANGRIA_CCB), one line per form and
	 * currency in sangria order, and a total. It adds each value to hashFormasSangria, keyed by
	 * the form's integer key as text, and adds the section total to totalSangriaCupomFiscal, so
	 * saldosCaixaPorForma should run after every sangria list. Two form-1 sangrias of 100.00 and
	 * 50.00 add 150.00 under "1" to whatever earlier calls stored. The form key must be a
	 * ChaveInteira.
	 */
	final protected ConjuntoString sangriasPorForma(PDV pdv, Enumeration totalOperador, Enumeration totaisSangrias,
			int tamanho, int tipoSangria) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

		int tam = imp.getTamanhoMaximoLinhaTexto()-2;
		
		ConjuntoString ret = new ConjuntoString();
		
		ret.inclui("          ");
		ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao("IMP08"), tam));
		if (tipoSangria != SANGRIA_VENDA_FISCAL)
		{
			if (tipoSangria == SANGRIA_CCB)
			{
				ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao("IMP327"), tam));
			}
			else
			if (tipoSangria == SANGRIA_FINIVEST)
			{
			}
		}
		ret.inclui(StringUtil.completaString("", tam, '-', true));

		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		TotalRecebimento totalSangria = null;

		CSIBigDecimal total = new CSIBigDecimal("0");

		String forma 	= null;
		String moeda 	= null;

		// Convertemos o Enumeration para objeto e realizamos a sua ordenação
		Object[] totsArray = Procedimentos.toArray(totaisSangrias, tamanho);
		Arrays.sort(totsArray, new ComparadorTotalSangriaIndice());

		for (int i=0; i<totsArray.length;)
		{
			totalSangria = (TotalRecebimento)totsArray[i++];

			// Each line is "form currency" plus the value; the currency part is empty for the
			// default currency.
			forma = pdv.buscaDescricaoForma(totalSangria.getFormaAssociada());

			moeda = buscaNomeMoeda(totalSangria.getMoedaUtilizada(), pdv);

			String linha = "";
			linha = forma  + " " + moeda;
			ret.inclui(formataLinha(imp, linha, inter.numeroToString(totalSangria.getValor())));
			
			if (hashFormasSangria.containsKey(((ChaveInteira)totalSangria.getFormaAssociada()).getValor()+""))
			{
				CSIBigDecimal valorTemp = (CSIBigDecimal)hashFormasSangria.get(((ChaveInteira)totalSangria.getFormaAssociada()).getValor()+"");
				valorTemp = valorTemp.add(totalSangria.getValor());
				hashFormasSangria.put(((ChaveInteira)totalSangria.getFormaAssociada()).getValor()+"", valorTemp);
			}
			else
				hashFormasSangria.put(((ChaveInteira)totalSangria.getFormaAssociada()).getValor()+"", totalSangria.getValor());

			total = total.add(totalSangria.getValor());
		}
		
		// totalSangriaCupomFiscal grows with every sangria list built, whatever its type.
		totalSangriaCupomFiscal = totalSangriaCupomFiscal.add(total);
		CSIDebug.println("MicImpFechamento::sangriasPorForma::valor - " + totalSangriaCupomFiscal);
		
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP04"), inter.numeroToString(total)));

		return ret;
	}

	/** Método para verificar a Natureza da Operação de Saída de Caixa */
	public boolean verificaNaturezaOperacaoSaidaCaixa(String tipoOperacao)
	{
		// True for the operation types that take money out of the drawer, matched exactly and
		// case-sensitively. Callers negate these types (quantidades), subtract them
		// (totalRecebimentos), omit them (the receipt sections) or keep only them (estornos). A
		// null type throws NullPointerException.
		if ( tipoOperacao.equals("CANC_PEDIDO_CUPOM_FISCAL")
		  || tipoOperacao.equals("CANC_PEDIDO_CUPOM_NAO_FISCAL")
		  || tipoOperacao.equals("ANULACAO_VENDA")
		  || tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE")
		  || tipoOperacao.equals("PAGTO_ADIANTAMENTO")
		  || tipoOperacao.equals("DEVOLUCAO_MERCADORIAS")
		  || tipoOperacao.equals("CREDITO_PESSOAL")
		  || tipoOperacao.equals("CANCELAMENTO_CARTAO_PRESENTE")
		  || tipoOperacao.equals("CANCELAMENTO_NOVO_CARTAO_PRESENTE")
		  || tipoOperacao.equals("CANC_PAGAMENTO_CREDIARIO")
		  || tipoOperacao.equals("CANC_PAGAMENTO_PENDENTE")
		  || tipoOperacao.equals("ESTORNO_CONTRATO_AVULSO")
		  || tipoOperacao.equals("CANCELAMENTO_CORRESP_BANCARIO")
		  || tipoOperacao.equals("TROCA")
		  || tipoOperacao.equals("SEGURO_PREVIDENTE")
		  || tipoOperacao.equals("EST_VENDA_CRED_LISTA_CASAMENTO")
		  || tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE"))
 		{
			return true;
		}
		else
			return false;
	}

	/**
	 * Builds the reversals section: every exit operation except CREDITO_PESSOAL,
	 * ESTORNO_CREDITO_PESSOAL, SEGURO_PREVIDENTE, PAGTO_GENERICO and TROCA, one line each in
	 * hashOrdemEstornos order, plus a vale troca line and a total. It then adds the detail lines
	 * carried by TotalOperacaoExtensivel totals, and a block of special cancellations from the
	 * accumulators filled by the transaction scan, choosing day or operator values through
	 * imprimirTotalDia. Every one of those accumulators except
	 * valorCancelamentoGarantiaComplementar is zeroed before returning; that one is left for
	 * outros.
	 */
	protected final ConjuntoString estornos(PDV pdv, ConjuntoTotalOperacao totaisOperacoes, int imprimirTotalDia) {
		ControladorPerifericos control = pdv.getPerifericos();
		this.imprimirTotalDia =	imprimirTotalDia;
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ConjuntoString ret = new ConjuntoString();

		ret.inclui("          ");
		ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao("IMP323"), tam));
		ret.inclui(StringUtil.completaString("", tam, '-', true));

		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		TotalOperacao totalOperacao = null;

		CSIBigDecimal total = new CSIBigDecimal("0");
		CSIBigDecimal valorImpresso = new CSIBigDecimal("0");

		int tamanho = 0;

		java.lang.Object[] totsArray = null;
		java.lang.Object[] totsArray1 = null;

		// Sorted by the reversal display order. When the table holds no positions, every pair
		// compares as equal.
		totsArray1 = Procedimentos.toArray(totaisOperacoes.elementos(), totaisOperacoes.tamanho());
		Arrays.sort(totsArray1, new ComparadorTotalEstornosIndice());

		for (int j = 0; j < totsArray1.length;) {
			// The filter that follows keeps only exit types, minus the listed ones, which
			// emprestimos reports instead.
			totalOperacao = (TotalOperacao) totsArray1[j++];

			// operações que não entram na lista de estornos
			if (totalOperacao != null && totalOperacao.getTipoDeOperacao() != null && totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGTO_GENERICO") ||
				!verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao()) ||
				(totalOperacao.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) ||
				(totalOperacao.getTipoDeOperacao().equals("CREDITO_PESSOAL")) ||
				(totalOperacao.getTipoDeOperacao().equals("SEGURO_PREVIDENTE")))
				continue;

			TotalRecebimento tReceb = new TotalRecebimento();
			Enumeration tReceb1 = null;
			TotalRecebimento tReceb2 = null;
			tReceb1 = totalOperacao.listaTotaisRecebimentos();

			tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
			totsArray = Procedimentos.toArray(tReceb1, tamanho);
			Arrays.sort(totsArray, new ComparadorTotalRecebimento());

			for (int i = 0; i < totsArray.length;) {
				tReceb2 = (TotalRecebimento) totsArray[i++];
				tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
			}
			valorImpresso = tReceb.getValor();

			// Operacoes de Troca nao devem ser impressas
			if (totalOperacao != null && totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA"))
				continue;

			// TROCA was filtered just above, so its value reaches neither the line nor the total.
			ret.inclui(formataLinha(imp, TiposOperacao.getDescricao(totalOperacao.getTipoDeOperacao()), inter.numeroToString(valorImpresso)));
			total = total.add(tReceb.getValor());
		}

		// Estorno do Vale Troca
		GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
		if (this.imprimirTotalDia == 1) {
			valoresValeTroca = cmos.getTotalValorValeTrocaEmitidos();
		} else {
			valoresValeTroca = cmos.getValorValeTrocaEmitidos();
		}
		// Vale troca counts as a reversal here under a fixed label. The static is reloaded and
		// cleared again below for the detail block.
		if (!valoresValeTroca.equals(CSIBigDecimal.ZERO)) {
			ret.inclui(formataLinha(imp, "TROCA DE MERCADORIA", inter.numeroToString(valoresValeTroca)));
			total = total.add(valoresValeTroca);
		}
		valoresValeTroca = CSIBigDecimal.ZERO;

		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP04"), inter.numeroToString(total)));

		// Adiciona os detalhamentos da operacao de estorno
		Vector linhasDetalheOperacao = new Vector();
		// Detail lines come from every operation in the set, including those the filter above left
		// out, whenever they carry a detail value.
		if (totsArray1 != null) {
			CSIBigDecimal valTemp = CSIBigDecimal.ZERO;
			CSIBigDecimal valor = CSIBigDecimal.ZERO;
			for (int j = 0; j < totsArray1.length;) {
				totalOperacao = (TotalOperacao) totsArray1[j++];
				if (totalOperacao != null && totalOperacao instanceof TotalOperacaoExtensivel) {

					TotalOperacaoExtensivel totExtensivel = ((TotalOperacaoExtensivel) totalOperacao);

					if (totExtensivel.getDetalhamentoOperacao() != null) {

						valor = totExtensivel.getDetalhamentoOperacao();

						valTemp = valTemp.add(valor);
						
						CSIBigDecimal valTemporario = CSIBigDecimal.ZERO;
						valTemporario = valTemporario.add(valor);

						// em caso de falha na formatação, mantém "0.00"
						String valorTemporario = "0.00";
						// A formatting failure prints "0.00" for that detail.
						try {
							valorTemporario = inter.numeroToString(valTemporario);
						} catch (Exception ie) {
						}
						linhasDetalheOperacao.add(formataLinhaDetalheOperacaoEstorno(imp, TiposOperacao.getDescricao(totalOperacao.getTipoDeOperacao()), valorTemporario));
					}
				}
			}

			// The detail block is printed when there is any detail line or any vale troca value in
			// either CMOS counter.
			if ((linhasDetalheOperacao != null && !linhasDetalheOperacao.isEmpty()) || !cmos.getTotalValorValeTrocaEmitidos().equals(CSIBigDecimal.ZERO)
				|| !cmos.getValorValeTrocaEmitidos().equals(CSIBigDecimal.ZERO)) {
				ret.inclui(" ");
				ret.inclui(MensagensPDV.getDescricao("MSG_ANUL_5"));
				for (int i = 0; i < linhasDetalheOperacao.size(); i++) {
					ret.inclui((String) linhasDetalheOperacao.get(i));
				}

				// == VALE TROCA ================================================//
				if (this.imprimirTotalDia == 1) {
					valoresValeTroca = cmos.getTotalValorValeTrocaEmitidos();
				} else {
					valoresValeTroca = cmos.getValorValeTrocaEmitidos();
				}
				if (!valoresValeTroca.equals(CSIBigDecimal.ZERO)) {
					ret.inclui(formataLinhaDetalheOperacaoEstorno(imp, "TROCA DE MERCADORIA", inter.numeroToString(valoresValeTroca)));
					valTemp = valTemp.add(valoresValeTroca);
				}
				// ==============================================================//

				// imprimir o total das operacoes detalhadas
				String valorTotalTemporario = "0.00";
				try {
					valorTotalTemporario = inter.numeroToString(valTemp);
				}catch (Exception e) {}
				ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP04") + " ", valorTotalTemporario));
			}
		}

		// Day reports combine the type-90 and other-type day values; operator reports combine the
		// operator-only pair.
		CSIBigDecimal valorCancelamentoAssistenciaComputadorImprimir = CSIBigDecimal.ZERO;
		
		if(this.imprimirTotalDia == 1){
			valorCancelamentoAssistenciaComputadorImprimir = valorCancelamentoAssistenciaComputadorCancPedido.add(valorCancelamentoAssistenciaComputadorAnulacao);
		}else{
			valorCancelamentoAssistenciaComputadorImprimir = valorCancelamentoAssistenciaComputadorCancPedidoOperador.add(valorCancelamentoAssistenciaComputadorOperador);
		}
		
		CSIBigDecimal valorCancelamentoInstalaBemImprimir = CSIBigDecimal.ZERO;
		
		if(this.imprimirTotalDia == 1){
			valorCancelamentoInstalaBemImprimir = valorCancelamentoInstalaBemCancPedido
					.add(valorCancelamentoInstalaBemAnulacao);
		}else{
			valorCancelamentoInstalaBemImprimir = valorCancelamentoInstalaBemCancPedidoOperador
					.add(valorCancelamentoInstalaBemOperador);
		}
		
		CSIBigDecimal valorCancelamentoSeguroPortateisImprimir = CSIBigDecimal.ZERO;
		
		if(this.imprimirTotalDia == 1){
			valorCancelamentoSeguroPortateisImprimir = valorCancelamentoSeguroPortateis;
		}else{
			valorCancelamentoSeguroPortateisImprimir = valorCancelamentoSeguroPortateisOperador;
		}

		// The special block appears only when at least one of these values is non-zero. For casa
		// mobiliada both the day and the operator values are tested, though only one of them is
		// then printed.
		if (!valorCancelamentoGarantiaComplementar.equals(CSIBigDecimal.ZERO) ||
			!valorCancelamentoFrete.equals(CSIBigDecimal.ZERO) ||
			!valorCancelamentoCompraProteida.equals(CSIBigDecimal.ZERO) ||
			!valorCancelamentoAssistenciaComputadorImprimir.equals(CSIBigDecimal.ZERO) || 
			!valorCancelamentoSeguroPortateisImprimir.equals(CSIBigDecimal.ZERO) ||
			!valorCancelamentoInstalaBemImprimir.equals(CSIBigDecimal.ZERO) ||
			!valorCancelamentoCasaMobiliadaAnulacao.equals(CSIBigDecimal.ZERO) ||
			!valorCancelamentoCasaMobiliadaOperador.equals(CSIBigDecimal.ZERO)			
			) {
			ret.inclui("  ");
			ret.inclui(MensagensPDV.getDescricao("PDV1399").toUpperCase());

			CSIBigDecimal totalPFins = new CSIBigDecimal("0");
			
			if (!valorCancelamentoGarantiaComplementar.equals(CSIBigDecimal.ZERO)) {
				ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV1056"), inter.numeroToString(valorCancelamentoGarantiaComplementar)));
				totalPFins = totalPFins.add(valorCancelamentoGarantiaComplementar);
			}
			if (!valorCancelamentoCompraProteida.equals(CSIBigDecimal.ZERO)) {
				ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV1057"), inter.numeroToString(valorCancelamentoCompraProteida)));
				totalPFins = totalPFins.add(valorCancelamentoCompraProteida);
			}
			if (!valorCancelamentoFrete.equals(CSIBigDecimal.ZERO)) {
				ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("CANCELAMENTO_FRETE"), inter.numeroToString(valorCancelamentoFrete)));
				totalPFins = totalPFins.add(valorCancelamentoFrete);
			}
			if (this.imprimirTotalDia == 1) {
				// Impressao do cancelamento de total 
				CSIDebug.println(new StringBuffer().append("MicImprimeTotais::valorCancelamentoAssistenciaComputadorImprimir - ").append(valorCancelamentoAssistenciaComputadorImprimir).toString());
				if(!valorCancelamentoAssistenciaComputadorImprimir.equals(CSIBigDecimal.ZERO)) {
					ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV1392"),
							inter.numeroToString(valorCancelamentoAssistenciaComputadorImprimir)));
					totalPFins = totalPFins.add(valorCancelamentoAssistenciaComputadorImprimir);
				}
			} else {
				// Impressao do cancelamento do operador
				CSIDebug.println(new StringBuffer().append("MicImprimeTotais::valorCancelamentoAssistenciaComputadorImprimir - ").append(valorCancelamentoAssistenciaComputadorImprimir).toString());
				if(!valorCancelamentoAssistenciaComputadorImprimir.equals(CSIBigDecimal.ZERO)) {
					ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV1392"),
							inter.numeroToString(valorCancelamentoAssistenciaComputadorImprimir)));
					totalPFins = totalPFins.add(valorCancelamentoAssistenciaComputadorImprimir);
				}
				
			}

			// valor de seguro portátil - estornos
			
			if (!valorCancelamentoSeguroPortateisImprimir.equals(CSIBigDecimal.ZERO)) {					
				ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("SEGURO_PORTATEIS_ESTORNO"), inter.numeroToString(valorCancelamentoSeguroPortateisImprimir)));
				totalPFins = totalPFins.add(valorCancelamentoSeguroPortateisImprimir);
			}
			
			
			if (this.imprimirTotalDia == 1) {
				// Impressao do cancelamento de total 
				CSIDebug.println(new StringBuffer().append("MicImprimeTotais::valorCancelamentoInstalaBemImprimir - ").append(valorCancelamentoInstalaBemImprimir).toString());
				if(!valorCancelamentoInstalaBemImprimir.equals(CSIBigDecimal.ZERO)) {
					ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV1393"),
							inter.numeroToString(valorCancelamentoInstalaBemImprimir)));
					totalPFins = totalPFins.add(valorCancelamentoInstalaBemImprimir);
				}
			} else {			
				// Impressao do cancelamento do operador
				CSIDebug.println(new StringBuffer().append("MicImprimeTotais::valorCancelamentoInstalaBemImprimir - ").append(valorCancelamentoInstalaBemImprimir).toString());
				if(!valorCancelamentoInstalaBemImprimir.equals(CSIBigDecimal.ZERO)) {
					ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV1393"),
							inter.numeroToString(valorCancelamentoInstalaBemImprimir)));
					totalPFins = totalPFins.add(valorCancelamentoInstalaBemImprimir);
				}
			}

			/**
			 * Casa Mobiliada
			 */
			
			if (this.imprimirTotalDia == 1) {
				CSIDebug.println(new StringBuffer().append("MicImprimeTotais::valorCancelamentoCasaMobiliadaAnulacao - ").append(valorCancelamentoCasaMobiliadaAnulacao).toString());
				if(!valorCancelamentoCasaMobiliadaAnulacao.equals(CSIBigDecimal.ZERO)){					
					ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("CASA_MOBILIADA_ESTORNO"), inter.numeroToString(valorCancelamentoCasaMobiliadaAnulacao)));
					totalPFins = totalPFins.add(valorCancelamentoCasaMobiliadaAnulacao);
				}
			} else {			
				CSIDebug.println(new StringBuffer().append("MicImprimeTotais::valorCancelamentoCasaMobiliadaOperador - ").append(valorCancelamentoCasaMobiliadaOperador).toString());				
				if(!valorCancelamentoCasaMobiliadaOperador.equals(CSIBigDecimal.ZERO)){					
					ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("CASA_MOBILIADA_ESTORNO"), inter.numeroToString(valorCancelamentoCasaMobiliadaOperador)));
					totalPFins = totalPFins.add(valorCancelamentoCasaMobiliadaOperador);
				}				
			}			
			
			
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP04") + " ", inter.numeroToString(totalPFins)));
		}

		// zera os totais
		valorCancelamentoFrete = CSIBigDecimal.ZERO;
		valorCancelamentoSeguroPortateis = CSIBigDecimal.ZERO;
		valorCancelamentoSeguroPortateisOperador = CSIBigDecimal.ZERO;		
		valorCancelamentoCompraProteida = CSIBigDecimal.ZERO;

		valorCancelamentoAssistenciaComputadorAnulacao = CSIBigDecimal.ZERO;
		valorCancelamentoInstalaBemAnulacao = CSIBigDecimal.ZERO;
		
		valorCancelamentoAssistenciaComputadorCancPedido = CSIBigDecimal.ZERO;
		valorCancelamentoInstalaBemCancPedido = CSIBigDecimal.ZERO;
		
		valorCancelamentoAssistenciaComputadorOperador = CSIBigDecimal.ZERO;
		valorCancelamentoInstalaBemOperador = CSIBigDecimal.ZERO;
		
		valorCancelamentoAssistenciaComputadorCancPedidoOperador = CSIBigDecimal.ZERO;
		valorCancelamentoInstalaBemCancPedidoOperador = CSIBigDecimal.ZERO;
		
		// Casa Mobiliada
		valorCancelamentoCasaMobiliadaOperador = CSIBigDecimal.ZERO;
		valorCancelamentoCasaMobiliadaAnulacao = CSIBigDecimal.ZERO;
		
		return ret;
		
	}

	/**
	 * Builds the loans section from CREDITO_PESSOAL, ESTORNO_CREDITO_PESSOAL and
	 * SEGURO_PREVIDENTE, one line each in the set's enumeration order, with total = loans +
	 * insurance - reversals. It also keeps the saque protegido figures printed by outros: charges
	 * of CREDITO_PESSOAL add to the value and count one, and those of ESTORNO_CREDITO_PESSOAL
	 * subtract and uncount. A 1,000.00 loan with 30.00 charges, a 200.00 reversal with 10.00
	 * charges and 50.00 insurance give a total of 850.00, saque protegido 20.00 and a count of 0.
	 */
	protected final ConjuntoString emprestimos(PDV pdv, ConjuntoTotalOperacao totaisOperacoes)
	{
		
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		
		ConjuntoString ret = new ConjuntoString();
		ret.inclui("          ");
		ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao("IMP324"), tam));
		ret.inclui(StringUtil.completaString("", tam, '-', true));
		
		TotalOperacao totalOperacao = null;
				
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();	
		
		TotalRecebimento tReceb = null;
		
		CSIBigDecimal total = new CSIBigDecimal("0");
		
		int tamanho = 0;
		Object[] totsArray = null;
		Object[] totsArray1 = null;
		totsArray1 = Procedimentos.toArray(totaisOperacoes.elementos(), totaisOperacoes.tamanho());
		Arrays.sort(totsArray1, new ComparadorTotalOperacao());
		
		CSIBigDecimal totalEmprestimo = CSIBigDecimal.ZERO;	
		
		CSIBigDecimal totalEstorno = CSIBigDecimal.ZERO;
		
		Enumeration enumTot = totaisOperacoes.elementos();
		
		while (enumTot.hasMoreElements())
		{
			totalOperacao = (TotalOperacao) (TotalOperacao) enumTot.nextElement();
			
			if (totalOperacao != null && totalOperacao.getTipoDeOperacao() != null )
			{	
				String tipoOperacao = totalOperacao.getTipoDeOperacao();
				
				if (tipoOperacao.equals("CREDITO_PESSOAL") || tipoOperacao.equals("ESTORNO_CREDITO_PESSOAL") || tipoOperacao.equals("SEGURO_PREVIDENTE"))
				{		
										
					Enumeration tReceb1 = null;
					TotalRecebimento tReceb2 = null;
					
					tReceb = new TotalRecebimento();

					tReceb1 = totalOperacao.listaTotaisRecebimentos();
					
					tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
					
			
					totsArray = Procedimentos.toArray(tReceb1, tamanho);
					
					Arrays.sort(totsArray, new ComparadorTotalRecebimento());
					
					
					for (int i = 0; i < totsArray.length;)
					{				
						tReceb2 = (TotalRecebimento) (TotalRecebimento) totsArray[i++];
						tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));					
					}
					
					ret.inclui(formataLinha(imp, TiposOperacao.getDescricao(totalOperacao.getTipoDeOperacao()), inter.numeroToString(tReceb.getValor())));
					
					
					// Insurance never touches the saque protegido figures.
					if (!tipoOperacao.equals("SEGURO_PREVIDENTE"))
					{								
						if (tipoOperacao.equals("CREDITO_PESSOAL"))
						{
							if (totalOperacao.getValorEncargos() != null)
							{
								valorSaqueProtegido = valorSaqueProtegido.add(totalOperacao.getValorEncargos());
								
								qtdOperacoesSaqueProtegido = qtdOperacoesSaqueProtegido + 1; 
							}
						}
						else
						{
							if (totalOperacao.getValorEncargos() != null)
							{
								valorSaqueProtegido = valorSaqueProtegido.subtract(totalOperacao.getValorEncargos());							
								
								qtdOperacoesSaqueProtegido = qtdOperacoesSaqueProtegido - 1; 
							}
						}
					}
					
										
					if (tipoOperacao.equals("ESTORNO_CREDITO_PESSOAL"))
					{						
						totalEstorno = totalEstorno.add(tReceb.getValor());
					}
					else
					{
						totalEmprestimo = totalEmprestimo.add(tReceb.getValor());					
					}
				}
			}		
		}	
		
		// Reversals subtract from the section total, while insurance adds like a loan.
		total = totalEmprestimo.subtract(totalEstorno);
		
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP04"), inter.numeroToString(total)));		
		
		
		return ret;
	}

	/**
	 * Builds the cash-balance-by-form section. For every registered form of payment it takes the
	 * net value in the default currency, optionally removes the opening balance not belonging to
	 * the first operator, and prints the forms whose balance is positive, less their sangrias from
	 * hashFormasSangria. The table is emptied at the end, so sangriasPorForma must have run
	 * before, and its sums start over afterwards.
	 */
	protected final ArrayList saldosCaixaPorForma(PDV pdv, ConjuntoTotalOperacao totaisOperacoes)
	{
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		
		// Same permanent-totals fallback as the other sections.
		if(houveEntradaOperador == false && totaisOperacoes.tamanho() == 0 && cmos.getTotalOperadorPermanente() != null){
			try
			{
				TotalOperador totOperTemporario = removeFormasSangradas(cmos.getTotalOperadorPermanente(), true, pdv, cmos.getDiferenciadorChave());
				
				if (totOperTemporario != null)
				{
					TotalOperacao totOperacaoTemp = totOperTemporario.buscaOtimizadaTotalOperacao("SALDO_CAIXA");
					ConjuntoTotalOperacao conj = new ConjuntoTotalOperacao();
					conj.inclui(totOperacaoTemp);
					totaisOperacoes = conj;
					
					CSIDebug.println("MicImprimeTotais :: processa :: cmos.getTotalOPeradorPermanente:: " + cmos.getTotalOperadorPermanente());
				}
			}
			catch (Exception e) {}
			
		}
		
		ArrayList ret = new ArrayList();
		ret.add("          ");
		ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP329"), tam));
		ret.add(StringUtil.completaString("", tam, '-', true));
		
		Collection formasRec = null;		
		
		try
		{
			// All registered forms are read inside a database transaction, which is rolled back on
			// failure.
			pdv.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			
			formasRec = pdv.getConcentradorCadastros().getCadastroFormasRecebimento().busca();
			
			pdv.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} 
		catch (ExcecaoP2k e) 
		{
			try 
			{
				pdv.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} 
			catch (ExcecaoLocal g) {}
			
		}
		
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		
		Iterator iterator = formasRec.iterator();
		
		
		CSIBigDecimal total = CSIBigDecimal.getZero();
		
		Object[] totsArray1 = formasRec.toArray();
		
		Arrays.sort(totsArray1, new ComparadorTotalSaldoaCaixaIndice());
		
		while(iterator.hasNext())
		{
			Enumeration enumTotaisOperacoes = totaisOperacoes.elementos();
			
			FormasRecebimento forma = (FormasRecebimento)iterator.next();
				
			// Net value from the operation set. Only element 0 is used, and only when it is a
			// CSIBigDecimal and the array has more than one element.
			Object[] valores = totaisOperacoes.getValorLiquidoForma(enumTotaisOperacoes, forma.getChave(), pdv.getConfiguracao().getMoedaPadrao().getChaveString());
			
			enumTotaisOperacoes = totaisOperacoes.elementos();
			CSIBigDecimal valorADesconsiderar = CSIBigDecimal.ZERO;
			// With the balance replaced, this form's SALDO_CAIXA value minus the first operator's
			// is taken off. SALDO_CAIXA totals of 300.00 against 200.00 for the first operator
			// remove 100.00.
			if(desconsiderarSaldoCaixa && houveEntradaOperador){
				valorADesconsiderar = getValorLiquidoForma(enumTotaisOperacoes, forma.getChave(), pdv.getConfiguracao().getMoedaPadrao().getChaveString());
				TotalOperacao tOp = buscaSaldoCaixaPrimeiroOperador(cmos, codPrimeiroOperador);	
				if (tOp != null)
				{
					try
					{
						TotalRecebimento tRec = tOp.buscaTotalRecebimento(forma.getChave(), pdv.getConfiguracao().getMoedaPadrao().getChaveString());
									
						CSIBigDecimal val = tRec.getValor();
						
						CSIDebug.println("MicImprimeTotais::saldoCaixaPorForma::Valor primeira entrada - " + val + " / em forma = " + forma.getChaveString());
						
						valorADesconsiderar = valorADesconsiderar.subtract(val);
					}
					catch(ExcecaoObjetoInexistente e) {}
				}
			}

			
			if (valores != null && valores.length > 1 && valores[0] != null && valores[0] instanceof CSIBigDecimal)
			{
				CSIBigDecimal saldoCaixa = (CSIBigDecimal) valores[0];
				
				saldoCaixa = (CSIBigDecimal) valores[0];
				
				
				saldoCaixa = saldoCaixa.subtract(valorADesconsiderar);
				
				// Positivity is tested before sangrias are removed, so a printed value can be zero
				// or negative. For example, 700.00 with 250.00 withdrawn prints 450.00.
				if (saldoCaixa.greater(CSIBigDecimal.ZERO))
				{				
					
					CSIBigDecimal valorSangrado = CSIBigDecimal.ZERO;
					// Looked up by the form's own key text, which has to match the integer text
					// sangriasPorForma used as the key.
					if(hashFormasSangria != null && hashFormasSangria.containsKey(forma.getChaveString())){
						valorSangrado = (CSIBigDecimal) hashFormasSangria.get(forma.getChaveString());
					}	
					ret.add(formataLinha(imp, forma.getDescricao(), inter.numeroToString(saldoCaixa.subtract(valorSangrado))));
					total = total.add(saldoCaixa.subtract(valorSangrado));
				}
			}						
		}
		
		ret.add(formataLinha(imp, MensagensPDV.getDescricao("IMP04"), inter.numeroToString(total)));
		
		// Emptied so the next report's sangrias start from zero.
		hashFormasSangria = new Hashtable();
		
		return ret;
	}

	/**
	 * Sets desconsiderarSaldoCaixa from the argument before building the section; the setting
	 * persists for later calls.
	 */
	protected final ArrayList saldosCaixaPorForma(PDV pdv, ConjuntoTotalOperacao totaisOperacoes, boolean desconsideraSangria)
	{
		desconsiderarSaldoCaixa =  desconsideraSangria;
		
		return this.saldosCaixaPorForma(pdv, totaisOperacoes);
	}

	/**
	 * Builds the unreturned-change section and total (B) from the TROCO_NAO_DEVOLVIDO* operations,
	 * in the default currency only. Each receipt is also added to the per-type field that
	 * recebimentosPorTipoOperacao subtracts, so this must run first, and every call adds to those
	 * fields again. Lines are formatted with no change fund and no sangrias.
	 */
	protected final ArrayList trocosNaoDevolvidos(PDV pdv, Enumeration totaisOperacoes) throws ExcecaoNaoLocal{
		CSIDebug.println("MicImprimeTotais :: trocosNaoDevolvidos :: Inicio o Metodo");
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ArrayList ret = new ArrayList();
		ret.add("          ");
		ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP325"), tam));
		ret.add(StringUtil.completaString("", tam, '-', true));
		
		
		ConjuntoTotalRecebimento conjunto = new ConjuntoTotalRecebimento();
		TotalRecebimento tReceb = new TotalRecebimento();
		TotalRecebimento tReceb2 = null;
		Enumeration tReceb1 = null;
		CSIBigDecimal total = CSIBigDecimal.getZero();
		
		TotalOperacao totalOperacao;
		int i;
		// Reset here as in recebimentosPorForma.
		totalLiquido = CSIBigDecimal.getZero();
		totalDescontoPlanos = CSIBigDecimal.getZero();
		int tamanho = 0;
		Object[] totsArray = null;
		
		
		while(totaisOperacoes.hasMoreElements()){
			totalOperacao = (TotalOperacao) totaisOperacoes.nextElement();
			if(totalOperacao != null && totalOperacao.getTipoDeOperacao() !=null ){
				if(totalOperacao.verificaOperacaoTrocoNaoDevolvido(totalOperacao.getTipoDeOperacao())){
					try{
						tReceb1 = totalOperacao.listaTotaisRecebimentos();
						tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
			        	totsArray = Procedimentos.toArray(tReceb1, tamanho);
						
				        //Colocando os TOTs em ordem
			            Arrays.sort(totsArray, new ComparadorTotalRecebimento());

						i = 0;
				        
						while(i < totsArray.length){
							tReceb2 = (TotalRecebimento) totsArray[i++];
							if(pdv.getConfiguracao().getMoedaPadrao().getChaveString().equals(tReceb2.getMoedaUtilizada())){
								// A repeated key is summed into a copy. A first occurrence is
								// included only when it is not the pending form, and a pending
								// form then contributes neither a line, a per-type value nor a
								// share of the total.
								if(conjunto.consulta(tReceb2.getChave())){
									tReceb = new TotalRecebimento(conjunto.busca(tReceb2.getChave()));
									CSIDebug.println("MicImpFechamento::recebimentoPorForma::Total Operacao = " + totalOperacao.getTipoDeOperacao());
										tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
										CSIDebug.println("recebimento por forma (+):: "+ tReceb2.getValor());

										// Routes the value to the field matching the operation
										// type, compared ignoring case; types not listed still
										// count in the total.
										if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO")){
											valorTrocoNaoDevolvido = valorTrocoNaoDevolvido.add(tReceb2.getValor());
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_AVULSO")){
											valorTrocoNaoDevolvidoAvulso = valorTrocoNaoDevolvidoAvulso.add(tReceb2.getValor()); 
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_GARANTIA_AVULSA")){
											valorTrocoNaoDevolvidoGarantiaAvulsa = valorTrocoNaoDevolvidoGarantiaAvulsa.add(tReceb2.getValor());
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_ASSISTENCIA_COMP_AVULSA")){
											valorTrocoNaoDevolvidoAssistenciaCompAvulsa = valorTrocoNaoDevolvidoAssistenciaCompAvulsa.add(tReceb2.getValor());		
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_INSTALABEM_AVULSO")){
											valorTrocoNaoDevolvidoInstalaBem = valorTrocoNaoDevolvidoInstalaBem.add(tReceb2.getValor());		
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_CASA_MOBILIADA_AVULSO")){
											valorTrocoNaoDevolvidoCasaMobiliada = valorTrocoNaoDevolvidoCasaMobiliada.add(tReceb2.getValor());	
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_SEGURO_PROTECAO_MAIS_AVULSO")){
											valorTrocoNaoDevolvidoSeguroProtecaoMais = valorTrocoNaoDevolvidoSeguroProtecaoMais.add(tReceb2.getValor());
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_SEGURO_ROUBO_PORTATEIS_AVULSO")){
											valorTrocoNaoDevolvidoSeguroRouboPortateis = valorTrocoNaoDevolvidoSeguroRouboPortateis.add(tReceb2.getValor());
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_PEDIDO_CD")){
											valorTrocoNaoDevolvidoPedidoEntregaCD = valorTrocoNaoDevolvidoPedidoEntregaCD.add(tReceb2.getValor());
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_PAGAMENTO_CREDIARIO")){
											valorTrocoNaoDevolvidoPagtoCrediario = valorTrocoNaoDevolvidoPagtoCrediario.add(tReceb2.getValor());										
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_VALE_PRESENTE")){
											valorTrocoNaoDevolvidoValePresente = valorTrocoNaoDevolvidoValePresente.add(tReceb2.getValor());																			
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_CREDITO_DIGITAL")){
											valorTrocoNaoDevolvidoCreditoDigital = valorTrocoNaoDevolvidoCreditoDigital.add(tReceb2.getValor());
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_LISTA_CASAMENTO")){
											valorTrocoNaoDevolvidoListaCasamento = valorTrocoNaoDevolvidoListaCasamento.add(tReceb2.getValor());
										}

										total = total.add(tReceb2.getValor());	
									conjunto.atualizaElemento(tReceb);
/* Se a forma for pendente nao deve sair no fechamento					 */
								}else{
									ChaveInteira chaveFormaPendente=null;
									try{
										chaveFormaPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_PENDENTE").trim()));									}
									catch(Exception e){
										chaveFormaPendente = new ChaveInteira(740);
									}
									
									int formaAssociada = 0;
									if(tReceb2.getFormaAssociada() instanceof ChaveInteira){
										 formaAssociada = ((ChaveInteira)tReceb2.getFormaAssociada()).getValor();
									}
								    if(formaAssociada != chaveFormaPendente.getValor()){
								    	conjunto.inclui(tReceb2);
								    	
								    	if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO")){
												valorTrocoNaoDevolvido = valorTrocoNaoDevolvido.add(tReceb2.getValor());
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_AVULSO")){
												valorTrocoNaoDevolvidoAvulso = valorTrocoNaoDevolvidoAvulso.add(tReceb2.getValor()); 
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_GARANTIA_AVULSA")){
												valorTrocoNaoDevolvidoGarantiaAvulsa = valorTrocoNaoDevolvidoGarantiaAvulsa.add(tReceb2.getValor());
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_ASSISTENCIA_COMP_AVULSA")){
												valorTrocoNaoDevolvidoAssistenciaCompAvulsa = valorTrocoNaoDevolvidoAssistenciaCompAvulsa.add(tReceb2.getValor());
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_INSTALABEM_AVULSO")){
												valorTrocoNaoDevolvidoInstalaBem = valorTrocoNaoDevolvidoInstalaBem.add(tReceb2.getValor());
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_CASA_MOBILIADA_AVULSO")){
												valorTrocoNaoDevolvidoCasaMobiliada = valorTrocoNaoDevolvidoCasaMobiliada.add(tReceb2.getValor());	
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_SEGURO_PROTECAO_MAIS_AVULSO")){
												valorTrocoNaoDevolvidoSeguroProtecaoMais = valorTrocoNaoDevolvidoSeguroProtecaoMais.add(tReceb2.getValor());
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_SEGURO_ROUBO_PORTATEIS_AVULSO")){
												valorTrocoNaoDevolvidoSeguroRouboPortateis = valorTrocoNaoDevolvidoSeguroRouboPortateis.add(tReceb2.getValor());
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_PEDIDO_CD")){
												valorTrocoNaoDevolvidoPedidoEntregaCD = valorTrocoNaoDevolvidoPedidoEntregaCD.add(tReceb2.getValor());
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_PAGAMENTO_CREDIARIO")){
												valorTrocoNaoDevolvidoPagtoCrediario = valorTrocoNaoDevolvidoPagtoCrediario.add(tReceb2.getValor());										
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_VALE_PRESENTE")){
												valorTrocoNaoDevolvidoValePresente = valorTrocoNaoDevolvidoValePresente.add(tReceb2.getValor());																				
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_CREDITO_DIGITAL")){
												valorTrocoNaoDevolvidoCreditoDigital = valorTrocoNaoDevolvidoCreditoDigital.add(tReceb2.getValor());									
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_LISTA_CASAMENTO")){
												valorTrocoNaoDevolvidoListaCasamento = valorTrocoNaoDevolvidoListaCasamento.add(tReceb2.getValor());
											}
								    	
								    	total = total.add(tReceb2.getValor());
								    }
								}
							}
						}
					}catch(ExcecaoObjetoInexistente e){
						transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",e,pdv.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},pdv.getNumeroTransacao(),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
						codigoMensagemGenerico = "ERRO18";
						throw new ExcecaoNaoLocal(e);
					}catch(ExcecaoObjetoJaExistente e){
						transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto já existente",e,pdv.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},pdv.getNumeroTransacao(),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
						codigoMensagemGenerico = "ERRO18";
						throw new ExcecaoNaoLocal(e);
					}
				}
			}
		}
		CSIDebug.println("MicImprimeTotais :: trocosNaoDevolvidos :: Valor Troco Nao Devolvido"+valorTrocoNaoDevolvido);
		CSIDebug.println("MicImprimeTotais :: trocosNaoDevolvidos :: Total "+total);
		// A zero fund and an empty sangria set make each line equal the summed change for that
		// form.
		ret = formataLinhasPorRecebimentos(conjunto, CSIBigDecimal.getZero(), new ConjuntoTotalRecebimento(), ret, imp);		
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		try{
			ret.add(formataLinha(imp, MensagensPDV.getDescricao("IMP04")+" (B)", inter.numeroToString(total)));				
		}catch(Exception e){
			CSIDebug.println(e);
		}
		// Stored as total (B) for linhaTotalFormaMenosTroconaoDevolvido.
		valorTotalTrocoNaoDevolvido =  (CSIBigDecimal)ObjetoClonavel.clone(total);
		return ret;
	}	

	/**
	 * Sums resupplies of the movement date from transactions of type code 22. When dia is false it
	 * also reads type-code-20 transactions, handled as TransEntradaOperador, and counts only
	 * resupplies numbered after the entry whose number equals nsuUltimo, the latest operator entry
	 * found by the transaction scan. "RessuprCartao" returns the card value of the last qualifying
	 * extended transaction. "Ressuprimento" returns the sum of all receipt values of qualifying
	 * transactions whose tipo is not "Sangria". A failed read leaves the collections null and
	 * gives zero.
	 */
	protected final CSIBigDecimal ressuprimentos(PDV pdv, boolean dia) {
		Collection transRessup = null, transEntr = null;
		String tipo = this.tipoTransacao;
		if(tipo == null){
			tipo = "Ressuprimento";
		}
		try{
			// Both reads share one database transaction. If the second read fails, the resupplies
			// already read are still used, with no entry limit.
			pdv.getConcentradorCadastros().getCadastroBancoTransacoes().beginTransaction(6);
			transRessup = pdv.getConcentradorCadastros().
				getCadastroTransacoes().buscaTransacoesPorComponenteTipo(pdv.getConfiguracao().getNumeroComponente(),22,pdv.getDataMovimento(),pdv.getDataMovimento());
			if (transRessup != null && !dia) {
				transEntr = pdv.getConcentradorCadastros().
					getCadastroTransacoes().buscaTransacoesPorComponenteTipo(pdv.getConfiguracao().getNumeroComponente(),20,pdv.getDataMovimento(),pdv.getDataMovimento());
			}
			pdv.getConcentradorCadastros().getCadastroBancoTransacoes().commitTransaction();
		}catch(ExcecaoP2k e){
			try{
				pdv.getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
			}catch(ExcecaoLocal g){
			}
		}
			
		Iterator iterator=null, iterator1=null;
		Transacao transGeral;	
		TransacaoSangriaRessuprimento trans;
		TransacaoSangriaRessuprimentoExtensivel trans2;
		TransEntradaOperador trans3;
		TotalRecebimento totReceb;
		ConjuntoTotalRecebimento conjTotalReceb;
		Enumeration enumReceb;
		CSIBigDecimal total = CSIBigDecimal.getZero();
		int numEntrOper=0;
		 
		if (transEntr != null) {
			iterator1 = transEntr.iterator();
			while (iterator1.hasNext()) {
				trans3 = (TransEntradaOperador)iterator1.next();
				// With no entry matching nsuUltimo the limit stays 0, so every resupply numbered
				// above 0 counts.
				if(nsuUltimo > -1){
					if(nsuUltimo == trans3.getNumero()){
						numEntrOper = trans3.getNumero();
						break;
					}
				}
			}
		}
		
		if (transRessup != null) {
			iterator = transRessup.iterator();
			while (iterator.hasNext()) {
				transGeral = (Transacao)iterator.next();
				if (transGeral instanceof TransacaoSangriaRessuprimentoExtensivel) {
					trans2 = (TransacaoSangriaRessuprimentoExtensivel)transGeral;
					if (trans2.getNumero() > numEntrOper && tipo.equals("RessuprCartao")) {
						// Assigned, not added: among several qualifying transactions the last one
						// in the collection wins.
						total = trans2.getValorSuprimentoCartaoPresente();
					} 
				}
				if (transGeral instanceof TransacaoSangriaRessuprimento) {
					trans = (TransacaoSangriaRessuprimento)transGeral;
					if (trans.getNumero() > numEntrOper && tipo.equals("Ressuprimento")) {
						conjTotalReceb = trans.getConjuntoTotalRecebimento();
						// A null tipo counts as a resupply.
						if (conjTotalReceb != null && (trans.getTipo() == null || !trans.getTipo().equals("Sangria"))) {
							enumReceb = conjTotalReceb.elementos();
							while (enumReceb.hasMoreElements()) {
								totReceb = (TotalRecebimento)enumReceb.nextElement();
								total = total.add(totReceb.getValor());
							}
						}
					}
				}
			}
		}
		return total;
	}

    /**
     * Obtém o valor dos ressuprimentos, guardando o tipo de operação informado.
     */
    protected final CSIBigDecimal ressuprimentos(PDV pdv, boolean dia, String tipoOperacao)
    {
        // A null tipoOperacao keeps the previous selection; a given one stays in effect for later
        // calls that pass none.
        if (tipoOperacao != null)
        {
            tipoTransacao = tipoOperacao;
        }
        return ressuprimentos(pdv, dia);
    }

	/**
	 * Busca as informações do banco de transações.
	 * @param pdv PDV.
	 */
	private void buscaInformacoesBancoTransacoes(PDV pdv)
	{
			// Scans all transactions of the movement date and fills shared state: the cancellation
			// accumulators, valoresValeTroca for type-27 items, valEntradaCartaoProprio,
			// houveEntradaOperador, codPrimeiroOperador and nsuUltimo. Item transactions are
			// examined only when FORMA_RECEBIMENTO_CARTAO_PROPRIO can be read, and cancelled ones
			// are skipped. Cancellation values come from transactions flagged by a type-26 or
			// type-29 payment information, or of type 91, 97 or 90. Values are added to static
			// fields, which only estornos and outros clear.
			int nsu = 0;
			boolean primeiraTransacao = true;
			// Transactions numbered at or after this session start count toward the current
			// operator's values.
			int numSessaoOperador = ((com.fensaro.components.cmos.pos.GerenciadorCMOS)pdv.getPerifericos().getCmos()).getNumSessaoOperador();
            
			java.util.Collection transacoes = null;
			try
			{
				pdv.getConcentradorCadastros().getCadastroBancoTransacoes().beginTransaction(6);
				transacoes = pdv.getConcentradorCadastros().getCadastroTransacoes().buscaTransacoesEntreDatas(pdv.getDataMovimento(), pdv.getDataMovimento());
				pdv.getConcentradorCadastros().getCadastroBancoTransacoes().commitTransaction();

			}
			catch (ExcecaoP2k e)
			{
				CSIDebug.println("MicImprimeTotais :: Trace");
				CSIDebug.println (e);
				// A read failure marks an operator entry as seen, which turns off the
				// permanent-totals fallbacks of the section builders.
				houveEntradaOperador = true;

				try
				{
					pdv.getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
				}
				catch (com.fensaro.services.exceptions.ExcecaoLocal g)
				{
					CSIDebug.println("MicImprimeTotais :: Trace");
					CSIDebug.println (e);
					houveEntradaOperador = true;
				}
			}

			java.util.Iterator iterator = null;

			if (transacoes != null)
			{
				iterator = transacoes.iterator();

				while (iterator.hasNext())
				{
					Transacao transTemp = (Transacao) iterator.next();
					IntTransacaoItensPagamento transacao = null;
					ItemRegistrado itemRegistrado = null;
					EventoTransacao eventoTrans = null;
					Enumeration enumEventos = null;
					ConjuntoEventoTransacao eventos = null;
					ItemPagamento itemPagamento = null;
					Recebimento recebTemp = null;
				    TransacaoPagamento transPagto;
				    Enumeration enumeration; 
					RecebimentoAPrazo recebTempAPrazo = null;
					RecebimentoAVista recAVIsta = null;
				    boolean ehCancelamentoPendente;
				    boolean ehCancCargaNovoCartaoPresente;
					java.lang.String codForma = null;

					try
					{
						// Read for each transaction; when it fails, item transactions are not
						// examined at all.
						codForma = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
					}
					catch(Exception e)
					{
						codForma = null;
					}

					if (((transTemp instanceof IntTransacaoItensPagamento) && codForma != null))
					{
						transacao = (IntTransacaoItensPagamento) transTemp;

						// Cancelled transactions are left out.
						if (transacao.getStatus().equals("cancelada")) continue;

						eventos = transacao.getConjuntoEventoTransacoes();
						if (eventos != null)
						{
							enumEventos = eventos.elementos();
							while (enumEventos.hasMoreElements())
							{
								eventoTrans = (EventoTransacao) enumEventos.nextElement();

								if ((eventoTrans instanceof ItemRegistrado))
								{
									itemRegistrado = (ItemRegistrado)eventoTrans;
									// Items registered in type-27 transactions add their total,
									// less their absolute discount, to valoresValeTroca.
									if (transTemp.getTipoTransacao() == 27)
									{
										if ((itemRegistrado.getItem() != null) && (itemRegistrado.getItem().getValorTotal() != null))
										{
											valoresValeTroca = valoresValeTroca.add(itemRegistrado.getItem().getValorTotal() );
											
											if (( itemRegistrado.getItem() != null) &&(itemRegistrado.getItem().getDescontoAbsoluto() != null))
											{
												valoresValeTroca = valoresValeTroca.subtract(itemRegistrado.getItem().getDescontoAbsoluto());
											}
										}
									}
								}
								
							    ehCancelamentoPendente = false; 
							    ehCancCargaNovoCartaoPresente = false;
							    // Payment information of type 26 or 29 marks the transaction. Type
							    // 29 also keeps its receipts out of the down-payment sum below.
							    if (transacao instanceof TransacaoPagamento)
							    {
									transPagto = (TransacaoPagamento)transacao;	
									if (transPagto != null && transPagto.getInfoPagamentos()!= null)
									{
										enumeration = transPagto.getInfoPagamentos().elementos();
										while (enumeration.hasMoreElements())
										{
											InformacoesPagamento element = (InformacoesPagamento) enumeration.nextElement();
											
											if ( element != null && element.getTipoPagamento() == 26)
											{
												ehCancelamentoPendente = true;
											} else if ( element != null && element.getTipoPagamento() == 29)
											{
												ehCancCargaNovoCartaoPresente = true;
											}											
											
										}
									}									
							    }
								
								// Cancellation values are collected only for flagged transactions
								// or types 91, 97 and 90; type 90 feeds the CancPedido
								// accumulators.
								if (ehCancelamentoPendente || ehCancCargaNovoCartaoPresente || (transTemp.getTipoTransacao() == 91) || (transTemp.getTipoTransacao() == 97) || (transTemp.getTipoTransacao() == 90) )
								{
									if ((eventoTrans instanceof ItemGarantiaComplementar))
									{
										CSIBigDecimal qtdGarCompl = CSIBigDecimal.UM;
										CSIBigDecimal qtdMesesCasaMob = CSIBigDecimal.UM;
										try
										{
											// Quantity of the guarantee; an unreadable value keeps
											// 1.
											qtdGarCompl = new CSIBigDecimal(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getQuantidade() + "");
										} catch (Exception e)
										{}
	
										// Cancelled guarantee items are skipped; the item is
										// handled as ItemGarantiaComplementarExtensivel here.
										if (((com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel)eventoTrans).getStatus().equals("cancelada")) continue;
	
										// Each category is a comma-separated list of guarantee
										// type codes from CODIGOS_ASSISTENCIA_COMPUTADOR,
										// CODIGOS_INSTALA_BEM, CODIGOS_CASA_MOBILIADA and
										// CODIGOS_SEGURO_PORTATEIS. They are checked in that
										// order, and a guarantee matching none counts as garantia
										// complementar.
										java.lang.String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
										java.util.List colecaoAssistencia = java.util.Arrays.asList(constantesAssistencia.split(","));
										
										java.lang.String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
										java.util.List colecaoInstalaBem = java.util.Arrays.asList(constantesInstalaBem.split(","));
										
										java.lang.String constantesCasaMobiliada = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
										java.util.List colecaoCasaMobiliada = java.util.Arrays.asList(constantesCasaMobiliada.split(","));
                                        
                                        java.lang.String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
                                        java.util.List colecaoSeguroPortateis = java.util.Arrays.asList(constantesSeguroPortateis.split(","));
										
										if ((eventoTrans != null) && (eventoTrans instanceof ItemGarantiaComplementarExtensivel) && colecaoAssistencia.contains(((ItemGarantiaComplementarExtensivel)eventoTrans).getTipoGarantia()) )
										{
											// Operator-only values also require the transaction's
											// operator to be the current one and its number to be
											// at or after the session start; day values take every
											// match. Each match adds guarantee value × quantity.
											if (transTemp.getTipoTransacao() != 90)
											{
												if (pdv.getOperadorAtual() != null)
												{
													if (pdv.getOperadorAtual().getCodigo().equals(((TransacaoComOperador)transTemp).getChaveOperador().toString()))
													{
														if (transTemp.getNumero() >= numSessaoOperador)
															valorCancelamentoAssistenciaComputadorOperador = valorCancelamentoAssistenciaComputadorOperador.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
													}
												}
												
												valorCancelamentoAssistenciaComputadorAnulacao = valorCancelamentoAssistenciaComputadorAnulacao.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
											} else
											{
												if (pdv.getOperadorAtual() != null)
												{
													if (pdv.getOperadorAtual().getCodigo().equals(((TransacaoComOperador)transTemp).getChaveOperador().toString()))
													{
														if (transTemp.getNumero() >= numSessaoOperador)
														valorCancelamentoAssistenciaComputadorCancPedidoOperador = valorCancelamentoAssistenciaComputadorCancPedidoOperador.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
													}
												}
												
												valorCancelamentoAssistenciaComputadorCancPedido = valorCancelamentoAssistenciaComputadorCancPedido.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
											}
										} else if ((eventoTrans != null) && (eventoTrans instanceof ItemGarantiaComplementarExtensivel) && colecaoInstalaBem.contains(((ItemGarantiaComplementarExtensivel)eventoTrans).getTipoGarantia()))
										{
											if (transTemp.getTipoTransacao() != 90)
											{
												if (pdv.getOperadorAtual() != null)
												{
													if (pdv.getOperadorAtual().getCodigo().equals(((TransacaoComOperador)transTemp).getChaveOperador().toString()))
													{
														if (transTemp.getNumero() >= numSessaoOperador)
														valorCancelamentoInstalaBemOperador = valorCancelamentoInstalaBemOperador.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
													}
												}
												
												valorCancelamentoInstalaBemAnulacao = valorCancelamentoInstalaBemAnulacao.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
											} else
											{
												if (pdv.getOperadorAtual() != null)
												{
													if (pdv.getOperadorAtual().getCodigo().equals(((TransacaoComOperador)transTemp).getChaveOperador().toString()))
													{
														if (transTemp.getNumero() >= numSessaoOperador)
														valorCancelamentoInstalaBemCancPedidoOperador = valorCancelamentoInstalaBemCancPedidoOperador.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
													}
												}
												
												valorCancelamentoInstalaBemCancPedido = valorCancelamentoInstalaBemCancPedido.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
											}
										} else if ((eventoTrans != null) && (eventoTrans instanceof ItemGarantiaComplementarExtensivel) && colecaoCasaMobiliada.contains(((ItemGarantiaComplementarExtensivel)eventoTrans).getTipoGarantia()))
										{
											if (transTemp.getTipoTransacao() != 90)
											{
												try
												{
													// Casa mobiliada also multiplies by the number of
													// months: 30.00 × 2 items × 6 months adds 360.00.
													// Type-90 transactions are not counted for it.
													qtdMesesCasaMob = new CSIBigDecimal(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel)eventoTrans).getQuantidadeMeses() + "");
												} catch (Exception e)
												{}
												
												if (pdv.getOperadorAtual() != null)
												{
													if (pdv.getOperadorAtual().getCodigo().equals(((TransacaoComOperador)transTemp).getChaveOperador().toString()))
													{
														if (transTemp.getNumero() >= numSessaoOperador)
														valorCancelamentoCasaMobiliadaOperador = valorCancelamentoCasaMobiliadaOperador.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl).multiply(qtdMesesCasaMob));
													}
												}
												
												valorCancelamentoCasaMobiliadaAnulacao = valorCancelamentoCasaMobiliadaAnulacao.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl).multiply(qtdMesesCasaMob));
											}
										}
                                        else if ((eventoTrans != null) && (eventoTrans instanceof ItemGarantiaComplementarExtensivel) && colecaoSeguroPortateis.contains(((ItemGarantiaComplementarExtensivel)eventoTrans).getTipoGarantia()))
                                        {
                                                // qtdMesesCasaMob is still 1 in this branch, so the
                                                // operator value is guarantee × quantity like the
                                                // day value; type 90 counts here too.
                                                if (pdv.getOperadorAtual() != null)
                                                {
                                                    if (pdv.getOperadorAtual().getCodigo().equals(((TransacaoComOperador)transTemp).getChaveOperador().toString()))
                                                    {
                                                        if (transTemp.getNumero() >= numSessaoOperador)
                                                            valorCancelamentoSeguroPortateisOperador = valorCancelamentoSeguroPortateisOperador.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl).multiply(qtdMesesCasaMob));
                                                    }
                                                }
                                                
                                                valorCancelamentoSeguroPortateis = valorCancelamentoSeguroPortateis.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
                                        }

										else
										{
											valorCancelamentoGarantiaComplementar = valorCancelamentoGarantiaComplementar.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
										}
									} else if ((eventoTrans instanceof ItemServico) && (eventoTrans instanceof ItemServico) && ((((ItemServico) eventoTrans).getValorItemServico() != null)) && ((ItemServico) eventoTrans).getValorItemServico().greater(CSIBigDecimal.ZERO))
									{
										// Service items with a positive value add to the freight
										// cancellation.
										valorCancelamentoFrete = valorCancelamentoFrete.add(((ItemServico) eventoTrans).getValorItemServico());
									} else if ((eventoTrans instanceof ItemPagamentoExtensivel) && (((com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel)eventoTrans).getValorSeguro() != null) && ((com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel)eventoTrans).getValorSeguro() != null && ((com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel)eventoTrans).getValorSeguro().greater(CSIBigDecimal.ZERO))
									{
										// Payment items with a positive insurance value add to
										// valorCancelamentoCompraProteida.
										valorCancelamentoCompraProteida = valorCancelamentoCompraProteida.add(((com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel)eventoTrans).getValorSeguro());
									} else if ((eventoTrans instanceof ItemRegistrado) && ((com.fensaro.info.transacoes.venda.ItemRegistrado)eventoTrans).getItem() instanceof com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel)
									{
										com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel itemExtensivel = (com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel)((com.fensaro.info.transacoes.venda.ItemRegistrado)eventoTrans).getItem();
										if (itemExtensivel.getValorGarantiaComplementar() != null && itemExtensivel.getValorGarantiaComplementar().greater(CSIBigDecimal.ZERO))
										{
											CSIBigDecimal qtdGarCompl = CSIBigDecimal.UM;
											try
											{
												qtdGarCompl = new CSIBigDecimal(itemExtensivel.getQtdeGarantiaComplementar() + "");
											} catch (Exception e)
											{}
		
											// Future-delivery order items carry their own
											// guarantee value and quantity, counted as garantia
											// complementar.
											valorCancelamentoGarantiaComplementar = valorCancelamentoGarantiaComplementar.add(itemExtensivel.getValorGarantiaComplementar().multiply(qtdGarCompl));
										}
									}
								}

								// Down payments of instalment receipts in the cartão próprio form
								// are summed, except for type-90 transactions and those flagged by
								// payment type 29.
								if (eventoTrans instanceof ItemPagamento && !ehCancCargaNovoCartaoPresente)
								{
									itemPagamento = (ItemPagamento) eventoTrans;
									recebTemp = itemPagamento.getRecebimento();
									if( recebTemp instanceof RecebimentoAPrazo)
									{
										recebTempAPrazo = (RecebimentoAPrazo) recebTemp;
										if (recebTempAPrazo.getFormaRecebimentoAssociada() != null
											&& recebTempAPrazo.getFormaRecebimentoAssociada().toString().equalsIgnoreCase(codForma))
										{
											if (recebTempAPrazo.getEntrada() != null)
											{
												recAVIsta = recebTempAPrazo.getEntrada();										
												if( recAVIsta != null && recAVIsta.getValorBruto() != null &&
													 transTemp.getTipoTransacao() != 90)
												{
													valEntradaCartaoProprio = valEntradaCartaoProprio.add( recAVIsta.getValorBruto());
												}
											}
										}
									}
								}
							}
						}

					} else if (transTemp instanceof TransEntradaOperador)
					{
						TransEntradaOperador tEntradaOperador = (TransEntradaOperador) transTemp;

						// Any operator entry turns off the permanent-totals fallbacks.
						houveEntradaOperador = true;

						int nsuRecuperado = tEntradaOperador.getNumero();

						// Keeps the operator of the lowest-numbered entry as codPrimeiroOperador
						// and ends with nsuUltimo at the highest number. For example, entries 15,
						// 8 and 22, in that order, give the operator of 8 and nsuUltimo 22.
						if (primeiraTransacao || nsuRecuperado < nsu)
						{
							// Caso seja a primeira transação
							if (primeiraTransacao)
							{
								this.nsuUltimo = nsuRecuperado;
							}

							primeiraTransacao = false;

							nsu = nsuRecuperado;

							com.fensaro.info.tiposGerais.Chave chave = tEntradaOperador.getChaveOperador();
							if (chave != null && (chave instanceof com.fensaro.info.tiposGerais.ChaveString))
							{
								this.codPrimeiroOperador = ((com.fensaro.info.tiposGerais.ChaveString) chave).getValor();
							}
						}

						if (nsuRecuperado > nsuUltimo)
						{
							try
							{
								// Obtendo da lista de transações o nsu da última
								// transação.
								this.nsuUltimo = nsuRecuperado;
							} catch (Exception e)
							{
								CSIDebug.println(e);
							}
						}
					} else if (transTemp instanceof TransacaoDeCancelamento && ((TransacaoDeCancelamento) transTemp).getChaveTransacaoCancelada() != null )
					{
						// For a cancellation, the original transaction is fetched locally or
						// remotely, and its positive insurance values are added to
						// valorCancelamentoCompraProteida. An original that cannot be found adds
						// nothing.
						com.fensaro.info.transacoes.ChaveTransacao chaveTransacaoOriginal = (com.fensaro.info.transacoes.ChaveTransacao) ((com.fensaro.info.transacoes.TransacaoDeCancelamento) transTemp).getChaveTransacaoCancelada();
						transacao = (IntTransacaoItensPagamento) buscaTransacaoLocalRemota(pdv, chaveTransacaoOriginal);
						if (transacao != null)
						{
							eventos = transacao.getConjuntoEventoTransacoes();
							if (eventos != null)
							{
								enumEventos = eventos.elementos();
								while (enumEventos.hasMoreElements())
								{
									eventoTrans = (EventoTransacao) enumEventos.nextElement();
									if (eventoTrans instanceof ItemPagamentoExtensivel && ((ItemPagamentoExtensivel)eventoTrans).getValorSeguro() != null && ((ItemPagamentoExtensivel)eventoTrans).getValorSeguro() != null && ((ItemPagamentoExtensivel)eventoTrans).getValorSeguro().greater(CSIBigDecimal.ZERO))
									{
										valorCancelamentoCompraProteida = valorCancelamentoCompraProteida.add(((com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel)eventoTrans).getValorSeguro());
									}
								}
							}
						}
					}
				}
			}
	}

    /**
     * Looks the transaction up locally first and, when that fails, remotely.
     * Returns null when it is found in neither place.
     */
    private Transacao buscaTransacaoLocalRemota( PDV componente, ChaveTransacao chaveTransacao )
    {
        // Remote errors after a local failure are swallowed (one kind only printed), so callers
        // see null. Null also comes back when there is no query manager or the answer holds no
        // transaction.
        Transacao transacao = null;
        try
        {
            transacao = buscaTransacaoLocal( componente, chaveTransacao );
        }
        catch( ExcecaoObjetoInexistente eoi )
        {
            try
            {
                transacao = buscaTransacaoRemota( componente, chaveTransacao );
            }
            catch( ExcecaoObjetoInexistente e )
            {
            }
            catch( ExcecaoNaoLocal e )
            {
                e.printStackTrace();
            }
        }
        catch( ExcecaoNaoLocal enl )
        {
            try
            {
                transacao = buscaTransacaoRemota( componente, chaveTransacao );
            }
            catch( ExcecaoObjetoInexistente e )
            {
            }
            catch( ExcecaoNaoLocal e )
            {
            }
        }

        return transacao;
    }

    protected Transacao buscaTransacaoLocal( PDV componente, ChaveTransacao chavetransacao ) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        // Reads the transaction log inside a database transaction and commits on success. Every
        // failure path rolls back, ignoring rollback errors, before rethrowing.
        // ExcecaoObjetoInexistente is rethrown as is after its stack trace is logged; other
        // ExcecaoLocal failures are wrapped in ExcecaoNaoLocal.
        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        Transacao transacao = null;

        try
        {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadBanco.beginTransaction( 6 );
            TLog tlog = concentrador.getCadastroTransacoes();
            CSIDebug.println("MicImprimeTotais :: buscaTransacaoLocal -> tlog.busca()");
            transacao = tlog.busca( chavetransacao );
            CSIDebug.println("MicImprimeTotais :: buscaTransacaoLocal -> cadBanco.commitTransaction()");
            cadBanco.commitTransaction();

            CSIDebug.println("MicImprimeTotais :: buscaTransacaoLocal -> this.setTransacao() [1]");
            CSIDebug.println("MicImprimeTotais :: buscaTransacaoLocal -> this.setTransacao() [2]");

            return transacao;
        }
        catch( ExcecaoObjetoInexistente e )
        {
            String str[] = ExcecaoP2k.getStackTraceComoString(e);
            for( int i=0; i<str.length; i++)
                CSIDebug.println("MicImprimeTotais :: buscaTransacaoLocal -> StackTrace -> " + str[i] );
            
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch( Exception ex )
            {
            }
            CSIDebug.println( "MicImprimeTotais :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - " + chavetransacao.toString() + " nao existe" );
            throw e;
        }
        catch( ExcecaoLocal e )
        {
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch( Exception ex )
            {
            }
            CSIDebug.println( "MicImprimeTotais :: buscaTransacaoLocal -> ExcecaoLocal" );
            throw new ExcecaoNaoLocal( e );
        }
        catch( ExcecaoNaoLocal e )
        {
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch( Exception ex )
            {
            }
            CSIDebug.println( "MicImprimeTotais :: buscaTransacaoLocal -> ExcecaoNaoLocal" );
            throw e;
        }

    }

    protected Transacao buscaTransacaoRemota( PDV componente, ChaveTransacao chavetransacao ) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        // Asks the transaction query manager for the transaction; no manager means no answer and a
        // null result. An error answer naming ExcecaoObjetoInexistente is rethrown as that type,
        // so buscaTransacaoLocalRemota treats it as not found. Any other named error becomes
        // ExcecaoNaoLocal with the remote code and complement. Local failures while asking are
        // wrapped in ExcecaoNaoLocal.
        Transacao transacao = null;
        MensagemRespostaBuscaTransacao mensagemResposta = null;
        try
        {
            MensagemBuscaTransacao mensagem = new MensagemBuscaTransacao( chavetransacao );
            GerenciadorConsultaTransacao gerenciador = componente.getGerenciadorConsultaTransacao();
            if( gerenciador != null )
                mensagemResposta = gerenciador.consultaTransacao( mensagem );
        }
        catch( ExcecaoLocal e )
        {
            e.printStackTrace();
            throw new ExcecaoNaoLocal( e );
        }
        catch( Exception e )
        {
            e.printStackTrace();
            throw new ExcecaoNaoLocal( null, e.getClass().getName(), e.getMessage(), e.toString() );
        }

        if( mensagemResposta != null )
        {
            if( !mensagemResposta.isOcorreuErro() )
                transacao = mensagemResposta.getTransacaoBuscada();
            else
            {
                InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();
                if( informe != null )
                {
                    String nomeExcecao = informe.getNomeExcecao();
                    if( nomeExcecao.equals( "com.fensaro.services.exceptions.ExcecaoObjetoInexistente" ) ) throw new ExcecaoObjetoInexistente();
                    throw new ExcecaoNaoLocal( null, informe.getCodigoMensagem(), informe.getComplemento(), "" );
                }
            }
        }

        return transacao;
    }

    // Maps each '#'-separated token of the line to its 1-based position
    private void atualizaOrdemExibicaoInfoLeituras( Hashtable hash, String linhaLida )
    {
        // StringTokenizer drops empty tokens, so "A##B" gives B position 2. A repeated description
        // keeps its last position, and entries from earlier loads stay in the table.
        String separador = "#";
        String temp = null;
        StringTokenizer st = new StringTokenizer( linhaLida, separador );
        int posicao = 1;
        while( st.hasMoreTokens() )
        {
            temp = st.nextToken();
            hash.put( temp, posicao+"" );
            posicao++;
        }
    }

    /**
     * Adds this form's value in every SALDO_CAIXA operation of the enumeration, which is consumed.
     * A failed lookup, such as a form absent from one operation, sets the running sum back to
     * zero.
     */
    public CSIBigDecimal getValorLiquidoForma( Enumeration enumer, Chave forma, String moeda )
    {
        CSIBigDecimal valor = CSIBigDecimal.ZERO;
        while( enumer.hasMoreElements() )
        {
            TotalOperacao totalOperacao = (TotalOperacao) enumer.nextElement();
            if( totalOperacao == null ) { continue; }
            String tipoDeOperacao = totalOperacao.getTipoDeOperacao();
            CSIDebug.println( "MicImprimeTotais::getValorLiquidoForma::tipoOperacao - " + tipoDeOperacao );
            if( ( tipoDeOperacao != null ) && ( tipoDeOperacao.equals( "SALDO_CAIXA" ) ) )
            {
                try
                {
                    valor = valor.add( totalOperacao.buscaOtimizadaTotalRecebimento( forma, moeda ).getValor() );
                }
                catch( Exception e )
                {
                    valor = CSIBigDecimal.ZERO;
                    CSIDebug.println( "TotalOperacao::getValorLiquidoForma::ERRO na busca da forma - " + forma );
                }
            }
            CSIDebug.println( "TotalOperacao::getValorLiquidoForma::Valor - " + valor );
        }
        return valor;
    }

    private TotalOperacao buscaSaldoCaixaPrimeiroOperador( GerenciadorCMOS cmos, String codOperador )
    {
        // Finds the given operator's totals in the CMOS operator set and returns their SALDO_CAIXA
        // operation. Any failure, including no totals for that operator, gives null, which callers
        // treat as no opening balance.
        ConjuntoTotalOperador conjTOperador = cmos.getConjuntoTotalOperador();
        TotalOperacao tOperacao = null;
        CSIDebug.println( "MicImprimeTotais::buscaSAldoCaixaPrimeiroOperador::Cod operador (primeiro) - " + codOperador );
        try
        {
            TotalOperador tOperador = conjTOperador.busca( new ChaveString( codOperador ), 1 );
            tOperacao = tOperador.buscaOtimizadaTotalOperacao( "SALDO_CAIXA" );
            CSIDebug.println( "MicImprimeTotais::buscaSAldoCaixaPrimeiroOperador::Encontrei TOTAL OPERACAO" );
        }
        catch( Exception e )
        {
            CSIDebug.println( "MicImprimeTotais::buscaSAldoCaixaPrimeiroOperador::N\u00e3o existe total SALDO_CAIXA - Operado " + codOperador );
        }
        return tOperacao;
    }

    protected ConjuntoString linhaTotalFormaMenosTroconaoDevolvido()
    {
        // Prints total (A) minus total (B) from the values stored by recebimentosPorForma and
        // trocosNaoDevolvidos, then zeroes both, so it must follow those two calls. (A) 5,000.00
        // and (B) 12.50 print 4,987.50. It uses the pdv field for the printer and the number
        // format.
        ControladorPerifericos control = pdv.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
        ConjuntoString ret = new ConjuntoString();
        
        CSIDebug.println( "valorTotalPorFormas - " + valorTotalPorFormas );
        CSIDebug.println( "valorTrocoNaoDevolvido - " + valorTotalTrocoNaoDevolvido );
        CSIDebug.println( "total - " + valorTotalPorFormas.subtract( valorTrocoNaoDevolvido ) );
        
        ret.inclui( formataLinha( imp , (MensagensPDV.getDescricao( "IMP04" ) + " (A)-(B)"), inter.numeroToString( valorTotalPorFormas.subtract( valorTotalTrocoNaoDevolvido ) ) ));
        valorTotalTrocoNaoDevolvido = CSIBigDecimal.ZERO;
        valorTotalPorFormas = CSIBigDecimal.ZERO;
        
        return ret;
    }

    protected final String formataLinhaDetalheOperacaoEstorno( GerenciadorImpressoraPDV imp, String descricao, String valor )
    {
        // Indented detail line: two blanks, the description cut to tam-18 and dot-padded to that
        // width, a colon, and the value padded to 15. That makes tam characters; with tam 46 it is
        // 2 + 28 + 1 + 15. valor must not be empty.
        int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
        char complemento = ' ';
        
        if (valor.charAt(0)=='.' && valor.length()==1) 
        	complemento ='.'; 
        
        String strValor = StringUtil.completaString( valor, 15, complemento, true );
        
        if (descricao.length() >= (tam-18))
        	descricao = descricao.substring(0, tam-18);
        
        String strDescricao = StringUtil.completaString( descricao, tam-18, '.', false );

        String retorno = new String( "  "+ strDescricao + ':' + strValor );
        
        return retorno;
    }

    /**
     * Mantém nos totais do operador apenas as formas remanescentes no saldo de caixa,
     * descontadas as sangrias.
     * @param totalOperador - Totais de operador.
     * @param ehRelatorioZ
     * @param pdvTemp
     * @param diferenciador
     * @return TotalOperador - Retorna o total do operador atualizado.
     * @throws ExcecaoLocal
     */
    public TotalOperador removeFormasSangradas (final TotalOperador totalOperador,
                                                boolean ehRelatorioZ,
                                                final PDV pdvTemp,
                                                final int diferenciador)
                                                throws ExcecaoLocal {

        // Reduces the operator totals to one SALDO_CAIXA operation that holds, for each form
        // listed in FORMAS_REMANESCENTES_SALDO_CAIXA, the net default-currency value left in the
        // drawer. Unreturned change and TROCA are left out, and operations for which
        // verificaOperacaoSaida is true subtract. The regular and CCB sangrias of each form are
        // then deducted and fidelização totals are cleared. Sangria sets are kept with zero values
        // when diferenciador is above 1, otherwise replaced by empty ones. The same object is
        // modified and returned; outside the Z report the balance is also shown on the operator
        // display.
        final ConjuntoTotalOperacao totaisOperacoes = totalOperador.getTotaisOperacoes();
        final ConjuntoTotalRecebimento conjunto = new ConjuntoTotalRecebimento();
        TotalRecebimento tReceb = new TotalRecebimento();
        java.util.Enumeration recebimento = null;
        int tamanho = 0;
        Object totsArray [] = null;

        Enumeration enumeration = totaisOperacoes.elementos();
        while (enumeration.hasMoreElements()) {
            TotalOperacao totalOperacao = (TotalOperacao) enumeration.nextElement();
            CSIDebug.println("MicInicializacaoTotais::removeFormasSangria::Total operacao - " + totalOperacao.getTipoDeOperacao());

            // Não considerar no total o troco não devolvido nem as trocas
            if (totalOperacao != null
                    && totalOperacao.getTipoDeOperacao() != null
                    && totalOperacao.verificaOperacaoTrocoNaoDevolvido(totalOperacao.getTipoDeOperacao())
                    || (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA"))) {
                CSIDebug.println("MicInicializacaoTotais::removeFormasSangria::Total n\u00e3o considerado.");
                continue;
            }
            recebimento = totalOperacao.listaTotaisRecebimentos();

            tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
            totsArray = Procedimentos.toArray(recebimento, tamanho);
            // ordena pelo nome....
            Arrays.sort(totsArray, new ComparadorTotalRecebimento());

            TotalRecebimento tReceb2 = null;
			for (int i = 0; i < totsArray.length; i++) {
				tReceb2 = (TotalRecebimento) totsArray[i];
				if (tReceb2 != null && tReceb2.getFormaAssociada() != null && tReceb2.getFormaAssociada().toString() != null) {
					CSIDebug.println("MicInicializacaoTotais::removeFormasSangria::Forma - "
							+ tReceb2.getFormaAssociada().toString());
					CSIDebug.println("MicInicializacaoTotais::removeFormasSangria::Forma deve ser mantida? - "
							+ pertence(tReceb2.getFormaAssociada().toString(),
									(ParametrosGeraisPDV.getDescricao("FORMAS_REMANESCENTES_SALDO_CAIXA"))));
					CSIDebug.println("MicInicializacaoTotais::removeFormasSangria::Forma (valor) - "
							+ tReceb2.getValor());
				}
				// Only forms listed in the parameter and in the default currency are kept; all
				// others drop out of the balance.
				if (pertence(tReceb2.getFormaAssociada().toString(),
						(ParametrosGeraisPDV.getDescricao("FORMAS_REMANESCENTES_SALDO_CAIXA")))
						&& pdvTemp.getConfiguracao().getMoedaPadrao().getChaveString().equals(tReceb2.getMoedaUtilizada())) {
					// Repeated keys are merged into a copy, with summed quantity and a value
					// signed by the operation's direction.
					if (conjunto.consulta(tReceb2.getChave())) {
						tReceb = new TotalRecebimento(conjunto.busca(tReceb2.getChave()));
						// operações de saída subtraem o valor; as demais somam
						if (totalOperacao.getTipoDeOperacao() != null
								&& totalOperacao.verificaOperacaoSaida(totalOperacao.getTipoDeOperacao())) {
							tReceb.setValor(tReceb.getValor().subtract(tReceb2.getValor()));
						} else {
							tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
						}
						tReceb.setQuantidade(tReceb.getQuantidade() + tReceb2.getQuantidade());
						conjunto.atualizaElemento(tReceb);
					} else {
						if (totalOperacao.getTipoDeOperacao() != null
								&& totalOperacao.verificaOperacaoSaida(totalOperacao.getTipoDeOperacao())) {
							// The first receipt of an exit operation enters with its value
							// negated.
							TotalRecebimento tRecebTemp = (TotalRecebimento) ObjetoClonavel.clone(tReceb2);
							tReceb = new TotalRecebimento(tRecebTemp);
							tReceb.setQuantidade(tReceb.getQuantidade() + tReceb2.getQuantidade());
							tReceb.setValor(tRecebTemp.getValor().negative());
							conjunto.inclui(tReceb);
						} else {
							TotalRecebimento tRecebTemp = (TotalRecebimento) ObjetoClonavel.clone(tReceb2);
							conjunto.inclui(tRecebTemp);
						}
					}
				}
			}
		}

        // Sangrias are deducted from each remaining non-zero form: 600.00 kept with 150.00 regular
        // and 50.00 CCB sangrias leaves 400.00.
        final ConjuntoTotalRecebimento totaisSangria = totalOperador.getTotaisSangrias();
        if (conjunto.tamanho() > 0) {
            recebimento = conjunto.elementos();

			String forma = null;
			tamanho = conjunto.tamanho();
			totsArray = Procedimentos.toArray(recebimento, tamanho);
			Arrays.sort(totsArray, new ComparadorTotalRecebimento());

			ConjuntoTotalRecebimento totaisSangriaCCB = null;
			if (totalOperador instanceof TotalOperadorExtensivel) {
				totaisSangriaCCB = ((TotalOperadorExtensivel) totalOperador).getTotaisSangriasCCB();
			}
			for (int i = 0; i < totsArray.length; i++) {
				tReceb = (TotalRecebimento) totsArray[i];
				if (pertence(tReceb.getFormaAssociada().toString(),
						(ParametrosGeraisPDV.getDescricao("FORMAS_REMANESCENTES_SALDO_CAIXA")))) {
					// Zero-value forms are left untouched and only logged.
					if (!tReceb.getValor().equals(CSIBigDecimal.getZero())) {
						CSIDebug.println("MicOperacaoFundoTroco :: removeFormasSangrada (SANGRIAS):: forma  = "
								+ tReceb.getChaveString() + " - " + tReceb.getValor());

						CSIBigDecimal valorSangria = CSIBigDecimal.getZero();
						Enumeration conjSangria = totaisSangria.elementos();
						while (conjSangria.hasMoreElements()) {
							TotalRecebimento totSangria = (TotalRecebimento) conjSangria.nextElement();

							CSIDebug.println("MicOperacaoFundoTroco :: removeFormasSangrada (SANGRIAS):: totSangria  = "
									+ totSangria.getChaveString() + " - " + totSangria.getValor());

							if (totSangria.getFormaAssociada().equals(tReceb.getFormaAssociada())
									&& totSangria.getMoedaUtilizada().equals(tReceb.getMoedaUtilizada())) {
								valorSangria = valorSangria.add(totSangria.getValor());
								CSIDebug.println("MicOperacaoFundoTroco :: removeFormasSangrada (SANGRIAS):: valorSangria  = "
										+ valorSangria);
							}
						}
						
						CSIBigDecimal valorSangriaCCB = CSIBigDecimal.getZero();
						if (totaisSangriaCCB != null) {
							Enumeration conjSangriaCCB = totaisSangriaCCB.elementos();
							while (conjSangriaCCB.hasMoreElements()) {
								TotalRecebimento totSangriaCCB = (TotalRecebimento) conjSangriaCCB.nextElement();

								CSIDebug.println("MicOperacaoFundoTroco :: removeFormasSangrada (SANGRIAS):: totSangriaCCB  = "
										+ totSangriaCCB.getChaveString() + " - " + totSangriaCCB.getValor());

								if (totSangriaCCB.getFormaAssociada().equals(tReceb.getFormaAssociada())
										&& totSangriaCCB.getMoedaUtilizada()
												.equals(tReceb.getMoedaUtilizada())) {
									valorSangriaCCB = valorSangriaCCB.add(totSangriaCCB.getValor());
									CSIDebug.println("MicOperacaoFundoTroco :: removeFormasSangrada (SANGRIAS):: valorSangria  = "
											+ valorSangriaCCB);
								}
							}
						}
						tReceb.setValor(tReceb.getValor().subtract(valorSangria).subtract(
								valorSangriaCCB));
					} else {
						CSIDebug.println("MicOperacaoFundoTroco :: removeFormasSangrada :: forma com valor zero = "
								+ forma);
					}
				}
			}
        }

        // Outside the Z report the remaining forms are logged from a clone.
        if (!ehRelatorioZ) {
            final ConjuntoTotalRecebimento clone = (ConjuntoTotalRecebimento) ObjetoClonavel.clone(conjunto);
            final Enumeration e1 = clone.elementos();
            while (e1.hasMoreElements()) {
                final TotalRecebimento t1 = (TotalRecebimento) e1.nextElement();
                CSIDebug.println("Forma - " + t1.getChaveString());
                CSIDebug.println("ID - " + t1.getIDForma());
                CSIDebug.println("Forma Associada- " + t1.getFormaAssociada());
                CSIDebug.println("Valor- " + t1.getValor());
            }
        }

         // Substitui as operações do operador por uma única operação de saldo de caixa
         final ConjuntoTotalOperacao totaisOperacaoNovo = new ConjuntoTotalOperacao();
         // The operator's operations are replaced by this single SALDO_CAIXA operation, which
         // later SALDO_CAIXA lookups on the same object return.
         final TotalOperacao totalOperacaoNovo = new TotalOperacao("SALDO_CAIXA");
         totalOperacaoNovo.setTotaisRecebimento(conjunto);
         totaisOperacaoNovo.inclui(totalOperacaoNovo);

         totalOperador.setTotaisFidelizacao(new ConjuntoTotalFidelizacao());
         totalOperador.setTotaisOperacoes(totaisOperacaoNovo);

         // With a differentiator above 1 the sangria entries stay with zero values, so their keys
         // and quantities remain; otherwise the set is emptied.
         if((diferenciador > 1) && (totaisSangria != null))         {
             Enumeration conjSangria = totaisSangria.elementos();
             while (conjSangria.hasMoreElements()){
                 TotalRecebimento totSangria = (TotalRecebimento) conjSangria.nextElement();
                 totSangria.setValor(CSIBigDecimal.ZERO);
                 totSangria.setValorMoedaUtilizada(CSIBigDecimal.ZERO);
            }
        totalOperador.setTotaisSangrias(totaisSangria);
        }
        else{
        totalOperador.setTotaisSangrias(new ConjuntoTotalRecebimento());
    }

     	if(totalOperador instanceof TotalOperadorExtensivel &&
     			diferenciador > 1 &&
     			((TotalOperadorExtensivel)totalOperador).getTotaisSangriasCCB() != null){
     		final ConjuntoTotalRecebimento totaisSangriaCCB = ((TotalOperadorExtensivel)totalOperador).getTotaisSangriasCCB();
     		CSIDebug.println("MicInicializacaoTotais :: removeFormasSangrada :: " + totaisSangriaCCB.elementos());
     		Enumeration conjSangriaCCB = totaisSangriaCCB.elementos();
     		while (conjSangriaCCB.hasMoreElements()){
     			TotalRecebimento totSangria = (TotalRecebimento) conjSangriaCCB.nextElement();
     			CSIDebug.println("MicInicializacaoTotais :: totSangriaCCB :: " + totSangria.getQuantidade());
     			totSangria.setValor(CSIBigDecimal.ZERO);
     			totSangria.setValorMoedaUtilizada(CSIBigDecimal.ZERO);
     		}
     		totalOperador.setTotaisSangrias(totaisSangria);
     	}else{
     		CSIDebug.println("MicInicializacaoTotais :: seta total sangria new ConjuntoTotalRecebimento()");
     		if (totalOperador instanceof TotalOperadorExtensivel) {
     			((TotalOperadorExtensivel)totalOperador).setTotaisSangriasCCB(new ConjuntoTotalRecebimento());
     		}
     	}
     	
         // Calculo do saldo de caixa a partir do valor das formas remanescentes no caixa...
         CSIBigDecimal saldoCaixa = CSIBigDecimal.getZero();
         // Balance = sum of the remaining form values; a failed lookup shows zero.
         try {
             final TotalOperacao operacaoSaldoCaixa = totalOperador.buscaOtimizadaTotalOperacao("SALDO_CAIXA");
             final Enumeration enum2 = operacaoSaldoCaixa.getTotaisRecebimentos().elementos();
             while (enum2.hasMoreElements()) {
                 final TotalRecebimento tReceb2 = (TotalRecebimento) enum2.nextElement();
                 saldoCaixa = saldoCaixa.add(tReceb2.getValor());
             }
         } catch (final ExcecaoLocal e) {
             saldoCaixa = CSIBigDecimal.getZero();
         }
         // FIM - Calculo do saldo de caixa a partir do valor das formas remanescentes no caixa...

         if (!ehRelatorioZ) {
             final ParametrosInternacionalizacao inter = pdvTemp.getConfiguracao().getParametroInternacionalizacao();
             final ControladorPerifericos control = pdvTemp.getPerifericos();
             final String mensagem1 = MensagensPDV.getDescricao("PDV655") + " = "
                     + inter.numeroToString(saldoCaixa);
             final String mensagem2 = MensagensPDV.getDescricao("PDV215");
             // Display errors go to the PDV error handling with ERRO2 and ERRO8, and the method
             // still returns the totals.
             try {
                 control.limpaDisplay("Operador");
                 control.imprimeDisplayOperador(mensagem1, "", 0, 0);
                 control.imprimeDisplayOperador(mensagem2, "", 1, 0);
             } catch (final ExcecaoNaoLocal e) {
                 final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                         pdvTemp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                         this.getNumeroTransacao(pdvTemp), pdvTemp.getConfiguracao().getNumeroComponente(),
                         pdvTemp.getConfiguracao().getCodigoLoja());
                 pdvTemp.trataExcecaoMic(transacaoErro, "ERRO2");
             }

             // Input is read after the balance is shown, except in the papa-fila cancellation
             // flow.
             try {
            	// Aguarda a leitura de dados apenas fora do fluxo de cancelamento de pedidos
            	if (!((GerenciadorCMOS) pdvTemp.getPerifericos().getCmos())
								.getIsFluxoCancelamentoPedidosPapaFila()) {
                  control.leDados(new long[] { 1L });
            	}
             } catch (final ExcecaoNaoLocal e) {
                 final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                         pdvTemp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                         this.getNumeroTransacao(pdvTemp), pdvTemp.getConfiguracao().getNumeroComponente(),
                         pdvTemp.getConfiguracao().getCodigoLoja());
                 pdvTemp.trataExcecaoMic(transacaoErro, "ERRO8");
             }
         }
         return totalOperador;
    }

     /**
      * True when valor equals one of the comma-separated tokens exactly. There is no trimming, so
      * "1, 2" contains " 2" but not "2". A null or blank list contains nothing.
      */
     private boolean pertence(String valor, String conjunto) {

     	if (null == conjunto || conjunto.trim().equals("")) {

     		return false;

     	}

     	final StringTokenizer parametros = new StringTokenizer(conjunto, ",");

     	while (parametros.hasMoreTokens()) {
     		if (parametros.nextToken().equals(valor)) {
     			return true;
     		}


     	}

     	return false;

     }
}
