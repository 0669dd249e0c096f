/*
 * Builds a DadosNivelMercadologico from one record's fields. entrada sets the operation code from
 * the operation subtype and creates an empty wrapper for each of the six attributes, so every
 * getter returns an object. It then fills those wrappers in place from the CampoClasse fields
 * whose mapearCampo() returns true and whose mask name matches a constant. Integer attributes come
 * from CampoNumerico via intValue(), the identification flag from CampoBoolean, and the seller
 * flag from text. getTipoCadastro always returns 8.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.mercadologicos.DadosNivelMercadologico;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIDebug;

public class MapeadorDadosNivel{

    /**
     * Package-private, unlike the other mappers here; entrada sets it back to 8 on each call.
     */
    int tipoCadastro=8;
    /**
     * -1 until entrada or the public setOperacao sets it.
     */
    int tipoOperacao = -1;

    /**
     * Mask names are compared with these string values, which is what a layout must use; the
     * identifiers themselves play no part.
     */
    private static final String CNIVELMERC_ORDEM="CNIVEL_MERC_ORDEM";
    private static final String CNIVELMERC_NOME="CNIVELMERC_NOME";
    private static final String CNIVELMERC_COD_NIVEL_SUPERIOR="CNIVELMERC_COD_NIVEL_SUPERIOR";
    private static final String CNIVELMERC_QTD_DIGITOS_CODIGO="CNIVELMERC_QTD_DIGITOS_CODIGO";
    private static final String CNIVELMERC_IDENT_MERC="CNIVELMERC_IDENT_MERC";
    private static final String CNIVELMERC_HABILITA_VENDEDORES="CNIVELMERC_HABILITA_VENDEDORES";



    public MapeadorDadosNivel(){

    }


    /**
     * Any operation subtype other than the three checked keeps code 1, inclusion.
     */
    public DadosGerais entrada(CampoArquivo[] campos, OperacaoCadastroSDI oper) {
        int operacao=1;

        if (oper instanceof OperacaoInclusaoSDI) {
            operacao = 1;
        }
        else if (oper instanceof OperacaoAlteracaoSDI) {
            operacao = 3;
        }
        else if (oper instanceof OperacaoExclusaoSDI) {
            operacao = 2;
        }

        this.setOperacao(operacao);

        // Wrappers are created before the loop so the setValor calls below can work in place;
        // attributes absent from the record stay as unset wrappers rather than null.
        DadosNivelMercadologico dnm = new DadosNivelMercadologico();
        dnm.setCodNivelSuperior(new DadoInt());
        dnm.setHabilitaVendedores(new DadoBoolean());
        dnm.setIdentificaMercadologico(new DadoBoolean());
        dnm.setNome(new DadoString());
        dnm.setOrdemNivel(new DadoInt());
        dnm.setQtdeDigitosCodigo(new DadoInt());
        CSIDebug.println("Setamos as informacoes iniciais do DadoNivelMercadologico");

        for (int i = 0; i < campos.length; i++) {
            if (campos [i] instanceof CampoClasse) {
                CampoClasse cc = (CampoClasse) campos [i];
                String nomeMascara = cc.getMascaraAtributo().getNome();

                // Fields for which mapearCampo() returns false are skipped even when their mask
                // name matches.
                if(cc.mapearCampo()){
                    CSIDebug.println("Pegamos o nome da mascara ---> "+nomeMascara);
                    if (nomeMascara.equals(CNIVELMERC_ORDEM)) {
                        CSIDebug.println("Mascara = CNIVELMERC_ORDEM");
                        dnm.getOrdemNivel().setValor(((CampoNumerico)(cc)).getValor().intValue());
                    }
                    else if(nomeMascara.equals(CNIVELMERC_NOME)){
                        CSIDebug.println("Mascara = CNIVELMERC_NOME");
                        // Unlike the other text fields in these mappers, the name is stored
                        // without trimming.
                        dnm.getNome().setValor(((CampoString)cc).getValor());
                    }
                    else if(nomeMascara.equals(CNIVELMERC_COD_NIVEL_SUPERIOR)){
                        CSIDebug.println("Mascara = CNIVELMERC_COD_NIVEL_SUPERIOR");
                        dnm.getCodNivelSuperior().setValor(((CampoNumerico)(cc)).getValor().intValue());
                    }
                    else if(nomeMascara.equals(CNIVELMERC_QTD_DIGITOS_CODIGO)){
                        CSIDebug.println("Mascara = CNIVELMERC_QTD_DIGITOS_CODIGO");
                        dnm.getQtdeDigitosCodigo().setValor(((CampoNumerico)(cc)).getValor().intValue());
                    }
                    else if(nomeMascara.equals(CNIVELMERC_IDENT_MERC)){
                        CSIDebug.println("Mascara = CNIVELMERC_IDENT_MERC");
                        // Requires a CampoBoolean here, while the seller flag below is read as
                        // text.
                        dnm.getIdentificaMercadologico().setValor(((CampoBoolean)cc).getValor());

                    }
                    else if(nomeMascara.equals(CNIVELMERC_HABILITA_VENDEDORES)){
                        CSIDebug.println("Mascara = CNIVELMERC_HABILITA_VENDEDORES");
                        String temp=((CampoString)cc).getValor();
                        // Only "true" or "false", ignoring case and surrounding spaces, set the
                        // flag; any other text, such as "sim", leaves the wrapper as created.
                        if(temp.trim().equalsIgnoreCase("true"))
                            dnm.getHabilitaVendedores().setValor(true);
                        else if(temp.trim().equalsIgnoreCase("false"))
                            dnm.getHabilitaVendedores().setValor(false);
                    }
                }
            }
        }
        this.setTipoCadastro(8);
        return (DadosNivelMercadologico)dnm;
    }

    public int getOperacao()
    {
        return tipoOperacao;
    }

    public int getTipoCadastro()
    {
        return tipoCadastro;
    }

    /**
     * Public, so callers can override the derived code until the next entrada call.
     */
    public void setOperacao(int newOperacao) {
        this.tipoOperacao = newOperacao;
    }

    private void setTipoCadastro(int tipo) {
        this.tipoCadastro = tipo;
    }

}
