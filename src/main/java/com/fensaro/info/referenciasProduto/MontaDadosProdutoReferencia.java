/*
 * Turns one delimited text line into a DadosRelProdutoReferencia for batch loading. The inherited
 * coletarCampos splits the line using the {ProdRef} marker, and the position of each field in the
 * result picks the property it fills. The sample line in main shows the expected shape: three
 * fields between a pair of markers. Callers get the shared instance through getMyInstance, since
 * the constructor is private.
 */
package com.fensaro.info.referenciasProduto;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.LinkedList;

public class MontaDadosProdutoReferencia extends MontaDadoGeral {

    /**
     * Positions index the list returned by coletarCampos, so field order in the input line is
     * fixed: internal code first, then external code, then reference id.
     */
    final static String MARCADOR_INI_FIM = "{ProdRef}";
    final static int POS_CAMPO_COD_INT_PROD = 0;
    final static int POS_CAMPO_COD_EXT_PROD = 1;
    final static int POS_CAMPO_ID_REF = 2;

    private static MontaDadosProdutoReferencia myInstance;

    private MontaDadosProdutoReferencia() {

    }

    protected DadoString getDadoString(String campo) {
        DadoString dadoStr = new DadoString();
        dadoStr.setValor(campo);
        return dadoStr;
    }

    public static void main(String[] args) {

        String linhaTexto = "{ProdRef}123321{#$#}ext567765{#$#}ref412214{ProdRef}";

        MontaDadosProdutoReferencia mnt = MontaDadosProdutoReferencia.getMyInstance();

        try {
            DadosRelProdutoReferencia dadosRel = 
            (DadosRelProdutoReferencia)mnt.montarDadoGeralFromLinhaTexto(linhaTexto);
            mnt.imprimeDadosRelProdutoReferencia(dadosRel);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields past index 2 are read but match no case and are dropped. A line with fewer than three
     * fields leaves the later properties unset. For the sample line, index 0 "123321" becomes a
     * CodGeral and indexes 1 and 2 become DadoString values.
     */
    public DadosGerais montarDadoGeralFromLinhaTexto(String linhaTexto) throws ExcecaoLocal {
        DadosRelProdutoReferencia dadosRelProdRef = new DadosRelProdutoReferencia();
        LinkedList campos = coletarCampos(linhaTexto,MARCADOR_INI_FIM);
        String campo;
        DadoCodGeral dadoCodigo;

        for (int j = 0; j < campos.size(); j++) {
            campo = (String) campos.get(j);
            dadoCodigo = null;
            switch (j) {
                case POS_CAMPO_COD_INT_PROD :
                    dadoCodigo = new DadoCodGeral();
                    Codigo codigo = new CodGeral(campo);
                    dadoCodigo.setValor((CodGeral)codigo);
                    dadosRelProdRef.setCodigoInternoProduto(dadoCodigo);
                    break;
                case POS_CAMPO_COD_EXT_PROD :
                    dadosRelProdRef.setCodigoExternoProduto(getDadoString(campo));
                    break;
                case POS_CAMPO_ID_REF :
                    dadosRelProdRef.setIdfReferencia(getDadoString(campo));
            }
        }
        return dadosRelProdRef;
    }

    public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto) throws ExcecaoLocal {
        // The raw line is stored unparsed, with a null first argument.
        DadosTextoEntradaLote dadoLinaTextoLote = new DadosTextoEntradaLote(null, linhaTexto);
        return dadoLinaTextoLote;
    }

    /**
     * Creates the instance on first call and returns the same object afterwards.
     */
    public static MontaDadosProdutoReferencia getMyInstance() {

        if (myInstance == null) {
            myInstance = new MontaDadosProdutoReferencia();
        }

        return myInstance;
    }

    /**
     * Dereferences the internal and external codes directly, so both must have been set, which
     * needs at least two fields in the parsed line.
     */
    public void imprimeDadosRelProdutoReferencia(DadosRelProdutoReferencia dr) {
        StringBuffer result = new StringBuffer("cod_int_prod: ")
        .append(((Codigo)dr.getCodigoInternoProduto().getValor()).getCodigo()).append("\n")
        .append("cod_ext_prod: ").append(dr.getCodigoExternoProduto().getValor()).append("\n")
        .append("id_ref: ").append(dr.getIdfReferencia()).append("\n");
        System.out.println(result.toString());
    }
}
