/*
 * Builds the two receipt lines that show the average federal, state and municipal taxes of a sale.
 * Message texts come from MensagensPDV. The store's UF and the key come from the CMOS manager, and
 * the line width comes from the printer manager. Missing values fall back to defaults, so neither
 * line is built from a null value.
 */
package com.fensaro.util.analisadores.olhonoimposto;

import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;

public class AnalisadorLeiOlhoNoImposto {
	/**
	 * Singleton.
	 */
	private static AnalisadorLeiOlhoNoImposto myInstance = null;
	
	/** Chave do texto da Lei do Olho no imposto*/
	public static final String MSG_INFO_IMPOSTO_MEDIO_CUPOM_PARTE_3 = "MSG_INFO_IMPOSTO_MEDIO_CUPOM_PARTE_3";
	public static final String MSG_INFO_IMPOSTO_MEDIO_CUPOM_PARTE_4 = "MSG_INFO_IMPOSTO_MEDIO_CUPOM_PARTE_4";


    /**
     * Retorna o standard singleton.
     * @return AnalisadorLeiOlhoNoImposto
     * */
    public synchronized static AnalisadorLeiOlhoNoImposto getMyInstance() {
        if(myInstance == null) {
            myInstance = new AnalisadorLeiOlhoNoImposto();
        }
        return myInstance;
    }
   
    
    
 /**
  * Returns a list holding exactly two strings, the tax totals line first and the UF/key line
  * second; inter and qtdColImp are not read here.
  */
 public ArrayList imprimeInfoLeiOlhoNoImposto(TransVendaComPedidoExtensivel transacao, ParametrosInternacionalizacao inter,  int qtdColImp, GerenciadorCMOS cmos, GerenciadorImpressoraPDV imp ){
	 	
	 	ArrayList linhasPromocionais = new ArrayList();
    	String linha1 = MensagensPDV.getDescricao(MSG_INFO_IMPOSTO_MEDIO_CUPOM_PARTE_3);
    	String linha2 = MensagensPDV.getDescricao(MSG_INFO_IMPOSTO_MEDIO_CUPOM_PARTE_4);
    	String chave = cmos.getParametroChaveOlhoNoImposto();
    	// Defaults printed when the sale has no value for that tax level.
    	String impFed = "0,00";
    	String impEst = "0,00";
    	String impMun = "0,00";
    	
    	CSIBigDecimal valImpFederal = transacao.getValorTotalImpostoMedioFederal();
    	CSIBigDecimal valImpEstadual = transacao.getValorTotalImpostoMedioEstadual();
    	CSIBigDecimal valImpMunicipal = transacao.getValorTotalImpostoMedioMunicipal();
    	
    	   	
    	// The UF is appended before justification, so it stays on the left with the message text.
    	linha2 += " " + cmos.getLoja().getEndereco().getUF();
    	
     	if (chave == null)
    	{
    		// An absent key is treated as empty so the justification call never receives null.
    		chave = "";
    	}
          
    	if (valImpFederal != null){
        	impFed = StringUtil.formatarValor(valImpFederal,2,',','.');
    	}
    	
    	if (valImpEstadual != null){
    		impEst = StringUtil.formatarValor(valImpEstadual,2,',','.');
    	}	
    	
    	if (valImpMunicipal != null){
        	impMun = StringUtil.formatarValor(valImpMunicipal,2,',','.');
    	}
    	
    	// Each tax is formatted with 2 decimals and ',' and '.' passed as separators; with a null
    	// state value the middle part reads "0,00 Est e".
    	linha1 = linha1 + " " + impFed + " Fed " + impEst + " Est e " + impMun + " Mun";
    	// Places the text on the left and the key on the right, padded to the printer's maximum
    	// text line length.
    	linha2  = StringUtil.justificarDoisCampos(linha2,chave,imp.getTamanhoMaximoLinhaTexto());
    	
    	linhasPromocionais.add(linha1);
    	linhasPromocionais.add(linha2);
    	
    	return linhasPromocionais;
	}
}
