/*
 * Parses one text line into a DadosRelProdutoComposto, or into a DadosTextoEntradaLote that pairs
 * the store entry with the raw line. The line carries two blocks, each opened and closed by the
 * same marker: {ProdComp} for the composite product item and {CodLoja} for the store. Fields
 * inside a block are separated by {#$#}. coletarCampos cuts a block into a list of fields, and
 * montaProd, montaLoja and recuperaDadoOpVetorLoja map each field by its position using the
 * POS_CAMPO constants. A single shared instance is created lazily by getMyInstance.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.Iterator;
import java.util.LinkedList;

public class MontaDadosProdutoComposto extends MontaDadoGeral {

    private static MontaDadosProdutoComposto myInstance;

    static final String MARCADOR_PROD = "{ProdComp}";

    static final String MARCADOR_LOJA = "{CodLoja}";

    /**
     * Indices 0 to 8 count fields within the {ProdComp} block.
     */
    final static int POS_CAMPO_COD_INT_PROD = 0;

    final static int POS_CAMPO_COD_EXT_PROD = 1;

    final static int POS_CAMPO_COD_INT_ELEM = 2;

    final static int POS_CAMPO_COD_EXT_ELEM = 3;

    final static int POS_CAMPO_DESC = 4;

    final static int POS_CAMPO_QTD = 5;

    final static int POS_CAMPO_PRECO = 6;

    final static int POS_CAMPO_DATA_INI_PRECO = 7;

    final static int POS_CAMPO_DATA_FIM_PRECO = 8;

    /**
     * These two indices count fields within the {CodLoja} block, so their values may repeat those
     * of the product block.
     */
    final static int POS_CAMPO_COD_EMP = 0;

    final static int POS_CAMPO_COD_LOJA = 1;

    private MontaDadosProdutoComposto() {
        super();
    }

    public static void main(String[] args) {
        try {

            // Sample line whose product block yields nine fields, with empty external codes at
            // positions 1 and 3, and whose store block yields 0 and 0001.
            String linhaTexto = MARCADOR_PROD + "52380" + "{#$#}" + "{#$#}" + "3" + "{#$#}" + "{#$#}" + "ELEMENTO DE LISTA ESCOLAR GENERICO" + "{#$#}" + "1" + "{#$#}" + "10" + "{#$#}" + "10/04/03" + "{#$#}" + "10/04/03" + MARCADOR_PROD + MARCADOR_LOJA + "0" + "{#$#}" + "0001" + MARCADOR_LOJA;

            DadosRelProdutoComposto dados = (DadosRelProdutoComposto) (getMyInstance().montarDadoGeralFromLinhaTexto(linhaTexto));
            getMyInstance().imprimeDado(dados);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * (não-Javadoc)
     * 
     * @see com.fensaro.info.tiposGerais.MontaDadoGeral#montarDadoGeralFromLinhaTexto(java.lang.String)
     */
    public DadosGerais montarDadoGeralFromLinhaTexto(String linhaTexto) throws ExcecaoLocal {

        // Product fields are filled first. A missing marker pair in either block throws
        // ExcecaoLocal, and the partly filled object is dropped.
        DadosRelProdutoComposto dados = new DadosRelProdutoComposto();

        // monta campos produto composto
        montaProd(linhaTexto, dados);

        // *** Lojas ***
        montaLoja(linhaTexto, dados);

        return dados;

    }

    /**
     * Only the store block is parsed here; the product block stays inside the raw line handed to
     * DadosTextoEntradaLote.
     */
    public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto) throws ExcecaoLocal {
        DadoOpcaoVetor dadoOpVetor = recuperaDadoOpVetorLoja(linhaTexto);
        dadoOpVetor.setTipoOperacao("inclusao");

        DadosTextoEntradaLote dadoLinaTextoLote = new DadosTextoEntradaLote(dadoOpVetor, linhaTexto);
        return dadoLinaTextoLote;
    }

    /**
     * Same store-block parsing as montaLoja, but it fills only the DadoOpcaoVetor and writes
     * nothing to a DadosRelProdutoComposto.
     */
    private DadoOpcaoVetor recuperaDadoOpVetorLoja(String linhaTexto) throws ExcecaoLocal {

        DadoOpcaoVetor dadoOpVetorLoja = new DadoOpcaoVetor();

        // *** Lojas ***
        LinkedList campos = coletarCampos(linhaTexto, MARCADOR_LOJA);
        // tem que sempre ter 2 campos: cod_emp e cod_loja_sys
        int pos = 0;
        Iterator it = campos.iterator();
        while (it.hasNext()) {
            String campo = (String) it.next();
            campo = campo.trim();
            switch (pos) {
                case POS_CAMPO_COD_EMP:
                    break;
                case POS_CAMPO_COD_LOJA:
                    // The literal text null, in any case, means no store and leaves the code
                    // unset.
                    if (!campo.equalsIgnoreCase("null"))
                        dadoOpVetorLoja.setCodigo(campo);
                    break;
            }
            pos++;
        }
        dadoOpVetorLoja.setTipoOperacao("inclusao");

        return dadoOpVetorLoja;
    }

    /**
     * Returns the raw, untrimmed fields between the first two occurrences of marker. For
     * {CodLoja}0{#$#}0001{CodLoja}, the first field ends at the separator and gives 0. The next
     * field has no separator before the closing marker and gives 0001. posToken then jumps past
     * the end, which stops the loop. Consecutive separators yield empty strings, an empty block
     * yields an empty list, and a separator right before the closing marker adds no trailing empty
     * field.
     */
    public LinkedList coletarCampos(String linhaTexto, String marcador) throws ExcecaoLocal {
        LinkedList campos = new LinkedList();
        // acha tags de inicio e fim do bloco de campos
        int posMarcadorInicio = linhaTexto.indexOf(marcador);
        // Searching from just past the opening marker finds the closing one. If the marker appears
        // only once, this is -1 and the line is rejected.
        int posMarcadorFim = linhaTexto.indexOf(marcador, posMarcadorInicio + marcador.length());
        // verifica se a linha de dados tem a posição de início do
        // marcador
        // (ou se existe o marcador no registro)
        if (posMarcadorInicio >= 0 && posMarcadorFim >= 0) {
            // marca ponto de início de cada campo e finaliza
            // corretamente caso o
            // campo final esteja preenchido com o último caractere do
            // registro
            int posToken = posMarcadorInicio + marcador.length();
            int posFimToken = linhaTexto.indexOf("{#$#}", posMarcadorInicio);
            // A separator beyond the closing marker belongs to another block, so the field is cut
            // at the marker instead.
            if (posFimToken < 0 || posFimToken > posMarcadorFim) {
                posFimToken = posMarcadorFim;
            }
            while (posToken < posMarcadorFim) {
                String campo = linhaTexto.substring(posToken, posFimToken);
                campos.add(campo);
                posToken = posFimToken + "{#$#}".length();
                posFimToken = linhaTexto.indexOf("{#$#}", posToken);
                if (posFimToken < 0 || posFimToken > posMarcadorFim) {
                    posFimToken = posMarcadorFim;
                }
            }
        } else {
            throw new ExcecaoLocal("formato inválido (falta um dos marcadores)");
        }
        return campos;
    }

    /**
     * Wraps the text in a CodGeral inside a DadoCodGeral; used for the product and element codes.
     */
    private DadoCodGeral getDadoCodGeral(String codigo) throws ExcecaoLocal {
        DadoCodGeral dc = new DadoCodGeral();
        CodGeral cod = new CodGeral(codigo);
        dc.setValor(cod);
        return dc;
    }

    /**
     * Created on the first call and reused afterwards. The private constructor makes this the only
     * way to obtain an instance.
     */
    public static MontaDadosProdutoComposto getMyInstance() {
        if (myInstance == null) {
            myInstance = new MontaDadosProdutoComposto();
        }
        return myInstance;
    }

    /**
     * Prints the store array as an object reference rather than its contents. It also dereferences
     * the two code fields, so they must be set.
     */
    public void imprimeDado(DadosRelProdutoComposto dados) {
        DadoOpcaoVetorGeral[] arr = dados.getLojasOperacoes();
        System.out.println("arr: " + arr);
        System.out.println("cod_int_prod: " + dados.getCodigoProdComposto().getValor() + "\n"
        +
                "cod_ext_prod: " + dados.getCodigoExternoProdComposto() + "\n"
        +
                "cod_int_elem: " + dados.getCodigoElemento().getValor() + "\n"
        +
                "cod_ext_elem: " + dados.getCodigoExternoElemento() + "\n"
        +
                "desc: " + dados.getDescricaoElemento() + "\n"
        +
                "qtd: " + dados.getQtdElementoNoComposto() + "\n"
        +
                "preco: " + dados.getPrecoUnitarioElemento() + "\n"
        +
                "data_ini_preco: " + dados.getDataInicioValidade() + "\n"
        +
                "data_fim_preco: " + dados.getDataUltimaAlteracao() + "\n");

    }

    /**
     * Field 0, the company code, is read but ignored. The DadoOpcaoVetor is always wrapped in a
     * one-element array, even when the store code was null.
     */
    private void montaLoja(String linhaTexto, DadosRelProdutoComposto dados) throws ExcecaoLocal {
        DadoOpcaoVetor dadoOpVetorLoja = new DadoOpcaoVetor();

        // *** Lojas ***
        LinkedList campos = coletarCampos(linhaTexto, MARCADOR_LOJA);
        // tem que sempre ter 2 campos: cod_emp e cod_loja_sys
        int pos = 0;
        Iterator it = campos.iterator();
        while (it.hasNext()) {
            String campo = (String) it.next();
            campo = campo.trim();
            switch (pos) {
                case POS_CAMPO_COD_EMP:
                    break;
                case POS_CAMPO_COD_LOJA:
                    if (!campo.equalsIgnoreCase("null")) {
                        dadoOpVetorLoja.setCodigo(campo);
                        // The same code goes both to the option vector and to codLoja.
                        dados.setCodLoja(getDadoString(campo));
                    }
                    break;
            }
            pos++;
        }
        dados.setLojaOperacao(new DadoOpcaoVetorGeral[] { dadoOpVetorLoja });
    }

    /**
     * Maps the nine product fields by position after trimming. Fields past position 8 are ignored,
     * and missing ones leave their setters uncalled.
     */
    private void montaProd(String linhaTexto, DadosRelProdutoComposto dados) throws ExcecaoLocal {
        LinkedList campos = coletarCampos(linhaTexto, MARCADOR_PROD);
        // tem que sempre ter 9 campos: codigo, cod. externo
        // produto/componente
        // principal do composto
        // e ainda: 4 campos para o elemento componente do produto
        // composto
        // e 3 campos correspondentes a qtd, preço unitário e vigência do
        // do
        // item do composto
        int pos = 0;
        Iterator it = campos.iterator();
        while (it.hasNext()) {
            String campo = (String) it.next();
            campo = campo.trim();
            switch (pos) {
                case POS_CAMPO_COD_INT_PROD:
                    // Product and element codes go through getDadoCodGeral; the other fields use
                    // getDadoString, getDadoCSIBigDecimal and getDadoData.
                    dados.setCodigoProdComposto(getDadoCodGeral(campo));
                    break;
                case POS_CAMPO_COD_EXT_PROD:
                    dados.setCodigoExternoProdComposto(getDadoString(campo));
                    break;
                case POS_CAMPO_COD_INT_ELEM:
                    dados.setCodigoElemento(getDadoCodGeral(campo));
                    break;
                case POS_CAMPO_COD_EXT_ELEM:
                    dados.setCodigoExternoElemento(getDadoString(campo));
                    break;
                case POS_CAMPO_DESC:
                    dados.setDescricaoElemento(getDadoString(campo));
                    break;
                case POS_CAMPO_QTD:
                    dados.setQtdElementoNoComposto(getDadoCSIBigDecimal(campo));
                    break;
                case POS_CAMPO_PRECO:
                    dados.setPrecoUnitarioElemento(getDadoCSIBigDecimal(campo));
                    break;
                case POS_CAMPO_DATA_INI_PRECO:
                    dados.setDataInicioValidade(getDadoData(campo));
                    break;
                case POS_CAMPO_DATA_FIM_PRECO:
                    // The ninth field, the price end date, is stored as the last-change date.
                    dados.setDataUltimaAlteracao(getDadoData(campo));
                    break;
            }
            pos++;
        }
    }
}
