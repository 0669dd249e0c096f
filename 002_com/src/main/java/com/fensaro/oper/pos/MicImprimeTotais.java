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
	 * These totals are static, so they are shared by every instance and survive between operations
	 * in the same JVM.
	 */
	private static CSIBigDecimal valorTotalPorFormas = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorTotalTrocoNaoDevolvido = CSIBigDecimal.ZERO;
    public static Hashtable hashFormasSangria = new Hashtable();
    /**
     * Indicador de existencia de outro operacional entre a abertura e o fechamento.
     */
    private boolean desconsiderarSaldoCaixa = false;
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
    private CSIBigDecimal totalDescontoPlanos = CSIBigDecimal.getZero();
    private CSIBigDecimal totalLiquido = CSIBigDecimal.getZero();
    
	//	 variavel q facilita a passagem do TransacaoErro para 
	//	 o objetoErro no metodo executar
	protected TransacaoErro transacaoErroGenerico;
	//	 variavel q facilita a passagem do codigoMensagem para 
	//	 o objetoErro no metodo executar
	protected String codigoMensagemGenerico;
	
	protected static CSIBigDecimal encargos = CSIBigDecimal.ZERO;
	protected static CSIBigDecimal descontoCrediario = CSIBigDecimal.ZERO;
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
	protected static CSIBigDecimal valoresValeTroca = CSIBigDecimal.ZERO;
	protected static int quantidadeValesTroca = 0;
	protected static CSIBigDecimal valorSaqueProtegido = CSIBigDecimal.ZERO;
	protected PDV pdv;
	
    /**
     * The order tables are static and shared. The comparators read them, so they must be filled
     * before any sort that uses these comparators.
     */
    protected static Hashtable hashOrdemOperacoes = new Hashtable();
	protected static Hashtable hashOrdemRecebimentos = new Hashtable();
	protected static Hashtable hashOrdemEstornos = new Hashtable();
	protected static Hashtable hashOrdemSangrias = new Hashtable();
	private CSIBigDecimal valEntradaCartaoProprio = CSIBigDecimal.ZERO;
	private int qtdOperacoesSaqueProtegido = 0;
	private String tipoTransacao = null;
	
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
     * Orders TotalRecebimento entries alphabetically by the description of their associated form.
     * The lookup goes through the enclosing instance's pdv.
     */
    class ComparadorTotalRecebimento implements Comparator {
		
        public int compare(Object totRec1, Object totRec2) {
            String v1 = "";
            String v2 = "";
            
            try {
            	// With no pdv, or when the lookup throws ExcecaoNaoLocal, both descriptions stay
            	// empty and the pair compares as equal.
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
         * This overloads equals with a TotalRecebimento parameter instead of overriding
         * equals(Object), so it is only picked when the static argument type is TotalRecebimento.
         */
        public boolean equals(TotalRecebimento totRec2) {
            return super.equals(totRec2);
        }
        
    }
	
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
            // The descriptions are mapped to their entry in hashOrdemRecebimentos, and those
            // mapped strings are compared. A description with no entry becomes null, and the pair
            // then compares as equal.
            if (hashOrdemRecebimentos != null) {
            	v1 = (String)hashOrdemRecebimentos.get(v1);
            	v2 = (String)hashOrdemRecebimentos.get(v2);
            }
            if (v1 != null && v2 != null) {
            	return v1.compareTo(v2);
            }
            // Returning 0 for unmapped forms means they keep no defined position relative to the
            // others after sorting.
            return 0;
        }
                    
        public boolean equals(TotalRecebimento totRec2) {
            return super.equals(totRec2);
        }
        
    }
    
    /**
     * Same lookup as ComparadorTotalRecebimentoIndice, but the order comes from hashOrdemSangrias.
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
     * Compares FormasRecebimento objects, not TotalRecebimento, using their own description,
     * ordered by hashOrdemSangrias.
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
     * Orders TotalOperacao entries by the description of their operation type, mapped through
     * hashOrdemEstornos. Without a pdv both keys stay empty and compare as equal.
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
    


	private final String buscaNomeMoeda(String cod, Componente pdv)throws ExcecaoNaoLocal {
		String nome = "";
		ConfPDV confPDV = (ConfPDV)pdv.getConfiguracao();
		try {
			// The default currency gives an empty name, so only other currencies get a printed
			// name.
			if (!cod.equals(confPDV.getMoedaPadrao().getChaveString())){
				Moeda moeda = confPDV.buscaOutraMoeda(cod);
				nome = moeda.getDescricao();
			}else {
				// The caller gets an empty name here, never null.
				nome = new String();
			}		
		}
		catch (ExcecaoObjetoInexistente e) {
			// Records the error and message code in the generic fields before rethrowing, so the
			// caller can build its error object from them.
			this.transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, pdv.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, pdv.getNumeroTransacao(), 
					pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
			this.codigoMensagemGenerico = "ERRO18";
			throw new ExcecaoNaoLocal(e);
		}
		return nome;
	}

	protected final String formataLinha(GerenciadorImpressoraPDV imp,String descricao, String valor) {
		// Two columns are kept back from the printer width; the description then gets tam-16
		// columns, one goes to the colon and 15 to the value. With a 48-column printer: tam is 46,
		// description 30, colon 1, value 15, total 46.
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		char complemento = BRANCO;
		// A value that is exactly "." is padded with dots instead of blanks, so the value column
		// becomes a dotted leader.
		if (valor.charAt(0) == PONTO && valor.length() == 1) {
			complemento = PONTO;
		}
		// The value is padded to 15 characters with the last argument true, while the description
		// uses false, so the two sides pad in opposite directions.
		String strValor = StringUtil.completaString(valor, 15, complemento, true);
		
		// Descriptions of tam-16 characters or more are cut so the colon and value always start at
		// the same column; shorter ones are padded with dots.
		if (descricao.length()>=tam-16) {
			descricao = descricao.substring(0, tam-16);
		}
		
		String strDescricao= StringUtil.completaString(descricao, tam-16, '.', false); 
		String retorno = new String(strDescricao+DOIS_PONTOS+strValor);
		return retorno;
	}
	
	protected final String formataLinha_NSU_OPER_AUT(int tamanhoLinha,String[]valores){
		StringBuffer retorno = new StringBuffer(""); 
		// Any array that is null or not exactly three long gives an empty string, never an
		// exception.
		if(valores != null && valores.length==3){
			// The free space is the line width minus the three values, the three labels and one
			// blank after each label. It is split in three; the remainder of the division is
			// dropped, so the line can come out up to two columns short.
			int espacosVazios = tamanhoLinha-(valores[0].length()+valores[1].length()+valores[2].length()
					+MensagensPDV.getDescricao("LB_NSU").length()+MensagensPDV.getDescricao("LB_OPER").length()+MensagensPDV.getDescricao("LB_AUT").length()+3);
			StringBuffer separador = new StringBuffer();
			// When the fields are longer than the line, espacosVazios is negative, the loop does
			// not run and the fields are joined with no separator.
			for(int i=0;i<espacosVazios/3;i++)
				separador.append(BRANCO);
			String separadorString = separador.toString();
			// An empty value drops its label too, but the separator is still appended before the
			// next present field, so a missing NSU leaves the line starting with blanks.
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
	 * Prints the header with an empty extra text.
	 */
	protected final void imprimeCabecalho(Componente componente) throws ExcecaoDadoInvalido, ExcecaoNaoLocal, ExcecaoErroFiscal {
		imprimeCabecalho(componente, "");
	}

    public static void main(String[] args) {}

}
