package com.fensaro.oper.pos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Comparator;

public class MicImpComprovantesCrediario extends MicImpComprovantes {

	private static final int EVENTO_ROTATIVO = 1;
	private static final int EVENTO_ESPECIAL = 2;
	private static final int EVENTO_NOVO_ROTATIVO = 3;
	String numeroCupomCreditoDigital = "";
	private String pdv, loja, codSolicitacao;
	protected int time_out_consulta = 5000;
	private String numCupomTransVenda = "";
	
	private static final String NOME_CLIENTE = "NOME_CLIENTE";
	private static final String ELEMENTO = "ELEMENTO";
	private static final String ELEMENTOS = "ELEMENTOS";
	private static final String TITULO_COMPROVANTE = "TITULO_COMPROVANTE";
	private static final String NSU = "NSU";
	private static final String NUM_DOCUMENTO = "NUM_DOCUMENTO";
	private static final String QUANTIDADE = "QUANTIDADE";
	private static final String DT_VENCIMENTO = "DT_VENCIMENTO";
	private static final String PERC_JUROS = "PERC_JUROS";
	private static final String NUM_TELEFONE = "NUM_TELEFONE";
	private static final String LB_LIMITE_CRED = "LB_LIMITE_CRED";
	private static final String LB_LIMITE_CRED_01 = "LB_LIMITE_CRED_01";
	private static final String LB_LIMITE_CRED_02 = "LB_LIMITE_CRED_02";
	private static final String VR_LIMITE_CRED = "VR_LIMITE_CRED";
	
	private Layout layout = null;
	private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";
	private CSIBigDecimal valorTotalPedidoPFIN = CSIBigDecimal.getZero();
	private final CSIBigDecimal valor = CSIBigDecimal.getZero();
	CSIBigDecimal valorLiquido = CSIBigDecimal.getZero();
	
	private GerenciadorImpressoraPDV imp;
	
	// Orders receipts by their code, ascending
	class ComparadorRecebimentosPedido implements Comparator{
		/**
		 * Raw Comparator: both arguments are cast to Recebimento, so any other type or a null
		 * throws inside the try and falls to the catch, which reports them as equal.
		 */
		public int compare(Object ipe1, Object ipe2) {
			try {
				int numeroRecebimento1 = ((Recebimento)ipe1).getCodigo();
				int numeroRecebimento2 = ((Recebimento)ipe2).getCodigo();
				// Compares with < and == instead of subtracting, so codes far apart, such as
				// Integer.MIN_VALUE and 1, cannot overflow into the wrong sign.
				if(numeroRecebimento1 < numeroRecebimento2 ) {
					CSIDebug.println("MicImpComprovantesCrediario:: Comparador -> -1");
					return -1;
				}else if( numeroRecebimento1 == numeroRecebimento2 ){
					CSIDebug.println("MicImpComprovantesCrediario:: Comparador ->  0");
					return 0;
				}else{
					CSIDebug.println("MicImpComprovantesCrediario:: Comparador ->  1");
					return 1;
				}	
			} catch (Throwable e) {
				CSIDebug.println("MicImpComprovantesCrediario:: Comparador -> 0 (Exception)");
				CSIDebug.println(e);
				return 0;
			}
		}
		/**
		 * This takes a Recebimento, so it overloads rather than overrides equals(Object); calls
		 * typed as Object still use the inherited method.
		 */
		public boolean equals( Recebimento ipe ) {
			return super.equals( ipe );
		}
	}
	
}
