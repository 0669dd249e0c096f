package com.fensaro.services.installPDV;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class InstaladorLayoutsImpressao {
    
    /**
     * Builds the print layout registered under code "105". The first field is passed to the Layout
     * constructor and the others are appended in order, so the field order here is the order they
     * hold in the layout.
     */
    private Layout criaLayoutCheque105() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            // In every field of this class the third argument is 0.11 above the first (0.34 →
            // 0.45), and the two keys passed are the same string. Keep both rules when adding a
            // field or moving one.
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.34,1.38,0.45,0.46,chaveValor,chaveValor);
            // The layout cannot be built empty: it gets its first field through the constructor,
            // which is why the value field is created before the Layout.
            Layout l = new Layout(c,"105");
            // Every layout in this class has a height of 3.0 and a width of 6.89. Only the field
            // positions differ between codes.
            l.setAltura(3.0);
            l.setLargura(6.89);
            // All layouts share the description key "INST043", so they cannot be told apart by
            // description, only by their code.
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.72,5.55,0.83,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.97,5.82,1.08,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22,5.82,1.33,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            // The place, day, month and year fields always share their first and third arguments
            // (1.48 / 1.59 here). Moving one of them means moving all four together.
            c = new ComponenteLayoutCampo(1.48,3.93,1.59,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,2.56,1.59,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,1.61,1.59,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,0.39,1.59,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            // ExcecaoP2k becomes an Error, which callers that catch only Exception will not
            // intercept. So this method either returns a complete layout or does not return at
            // all; it never returns the null that retorno starts with.
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    }

    /**
     * Layout "106" differs from "105" only in placing the value, the two amount-in-words lines and
     * the payee earlier (first argument 0.22, 0.59, 0.85, 1.1) and the date row at 1.35 instead of
     * 1.48.
     */
    private Layout criaLayoutCheque106() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            // Here the value field starts at 0.22, and 0.22 + 0.11 = 0.33 is the third argument.
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.22,1.38,0.33,0.46,chaveValor,chaveValor);
            Layout l = new Layout(c,"106");
            l.setAltura(3.0);
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.59,5.55,0.7,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.85,5.82,0.96,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.1,5.82,1.21,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.35,3.93,1.46,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.35,2.56,1.46,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.35,1.61,1.46,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.35,0.39,1.46,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    } 
    
    /**
     * Layout "107" matches "105" except that the value field starts at 0.22 instead of 0.34.
     */
    private Layout criaLayoutCheque107() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.22,1.38,0.33,0.46,chaveValor,chaveValor);
            Layout l = new Layout(c,"107");
            l.setAltura(3.0);
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.72,5.55,0.83,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.97,5.82,1.08,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22,5.82,1.33,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,3.93,1.59,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,2.56,1.59,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,1.61,1.59,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,0.39,1.59,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    } 
    
    /**
     * Layout "108" matches "105" except that the place and date row starts at 1.6 (ending at 1.71)
     * instead of 1.48.
     */
    private Layout criaLayoutCheque108() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.34,1.38,0.45,0.46,chaveValor,chaveValor);
            Layout l = new Layout(c,"108");
            l.setAltura(3.0);
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.72,5.55,0.83,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.97,5.82,1.08,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22,5.82,1.33,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,3.93,1.71,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,2.56,1.71,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,1.61,1.71,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,0.39,1.71,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    } 

    /**
     * Layout "109" matches "105" except that the value field starts at 0.47 (0.47 + 0.11 = 0.58).
     */
    private Layout criaLayoutCheque109() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.47,1.38,0.58,0.46,chaveValor,chaveValor);
            Layout l = new Layout(c,"109");
            l.setAltura(3.0);
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.72,5.55,0.83,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.97,5.82,1.08,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22,5.82,1.33,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,3.93,1.59,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,2.56,1.59,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,1.61,1.59,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,0.39,1.59,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    } 

    /**
     * Layout "110" combines the value field at 0.22 from "107" with the date row at 1.6 from
     * "108".
     */
    private Layout criaLayoutCheque110() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.22,1.38,0.33,0.46,chaveValor,chaveValor);
            Layout l = new Layout(c,"110");
            l.setAltura(3.0);
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.72,5.55,0.83,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.97,5.82,1.08,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22,5.82,1.33,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,3.93,1.71,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,2.56,1.71,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,1.61,1.71,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,0.39,1.71,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    } 

    /**
     * Layout "111" uses the earlier amount-in-words and payee positions of "106" but keeps the
     * date row at 1.48.
     */
    private Layout criaLayoutCheque111() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.22,1.38,0.33,0.46,chaveValor,chaveValor);
            Layout l = new Layout(c,"111");
            l.setAltura(3.0);
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.59,5.55,0.7,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.85,5.82,0.96,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.1,5.82,1.21,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,3.93,1.59,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,2.56,1.59,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,1.61,1.59,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,0.39,1.59,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    } 
    
    /**
     * Layout "112" is a mixed case: the amount-in-words lines sit at 0.59 and 0.85 as in "106",
     * but the payee sits at 1.22 as in "105", and the date row sits at 1.6.
     */
    private Layout criaLayoutCheque112() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.22,1.38,0.33,0.46,chaveValor,chaveValor);
            Layout l = new Layout(c,"112");
            l.setAltura(3.0);
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.59,5.55,0.7,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.85,5.82,0.96,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            // This payee position (1.22) differs from the 1.1 that "111" and "113" use alongside
            // the same amount-in-words lines. Check which layout you mean before copying it.
            c = new ComponenteLayoutCampo(1.22,5.82,1.33,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,3.93,1.71,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,2.56,1.71,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,1.61,1.71,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,0.39,1.71,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    } 
    
    /**
     * Layout "113" has the highest date row of the set. At 1.22 it sits directly below the payee
     * at 1.1 (ending 1.21), with no gap between the two.
     */
    private Layout criaLayoutCheque113() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.22,1.38,0.33,0.46,chaveValor,chaveValor);
            Layout l = new Layout(c,"113");
            l.setAltura(3.0);
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.59,5.55,0.7,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.85,5.82,0.96,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.1,5.82,1.21,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            // The first argument 1.22 is the same value the payee uses in "105", so this layout
            // cannot be assembled by copying the payee line from there without overlapping the
            // date row.
            c = new ComponenteLayoutCampo(1.22,3.93,1.33,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22,2.56,1.33,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22,1.61,1.33,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22,0.39,1.33,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    }

}
