/*
 * Builds SQL text for INSERT, DELETE and UPDATE statements from DetalheSDI records. Each record's
 * external name is the table, and its CampoArquivo fields are the columns and values. Every field
 * value passes through extraiValorMapeador before it is spliced into a statement: the value is
 * trimmed, its single quotes are doubled, and a literal null becomes an absent value. The
 * overloads that take unmapped details first run a DefinidoraDetalhe, then a MapeadorObjeto
 * (looked up in CacheMapeadores by the object's class name when none is given), and then delegate
 * to the array methods that work on mapped details. The SQL keywords come from
 * GerenciadorTemplateStatement templates, read once into static fields shared by every instance,
 * with literal fallbacks.
 */
package com.fensaro.sql.util;

import com.fensaro.components.sdi.mapeamento.CacheMapeadores;
import com.fensaro.components.sdi.mapeamento.MapeadorObjeto;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.DefinidoraDetalhe;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.DefinidoraDetalhePadrao;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoCompostoSDI;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoNaoOcorreProcessamento;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;

public class SQLStatementGenerator {

    private GerenciadorTemplateStatement gerenciadorTemplate = null;

    public SQLStatementGenerator() {
        gerenciadorTemplate = new GerenciadorTemplateStatement();
    }

    /**
     * Recebe detalhes MAPEADOS e retorna o array de comandos SQL para Insercao dos dados.
     * 
     * @param detalhesMapeados
     * @throws ExcecaoParametroInvalido
     */

    public String[] getSqlInsert(DetalheSDI[] detalhesMapeados) throws ExcecaoParametroInvalido {
        // A null array is rejected with code EX14, and an empty array yields an empty result.
        if (detalhesMapeados == null) throw new ExcecaoParametroInvalido("EX14", "detalhesMapeados = null");

        LinkedList listStatments = new LinkedList();
        StringBuffer strBufferTemp = new StringBuffer(10);
        DetalheSDI detalheTemp = null;
        // resultado has one slot per detail and the list receives exactly one string per detail,
        // so toArray fills this array in place, in input order. A detail with no usable column
        // yields an empty string at its position.
        String[] resultado = new String[detalhesMapeados.length];

        for (int i = 0; i < detalhesMapeados.length; i++) {
            detalheTemp = detalhesMapeados[i];
            listStatments.add(getSqlInsert(detalheTemp));
        }

        listStatments.toArray(resultado);
        return resultado;
    }

    /**
     * Recebe um detalhe MAPEADO e retorna o comando SQL para Insercao dos dados.
     * 
     * @param detalheSDI
     */
    private String getSqlInsert(DetalheSDI detalheSDI) {

        // Builds " INSERT INTO table ( c1, c2 ) VALUES ( v1, v2 )" using the keyword from
        // getValorInsertInto. Columns and values accumulate in two buffers in the same order and
        // are joined only after the loop, so their counts match. Example: table PESSOA with NOME
        // holding "'Ana'" (delimiter ') and IDADE holding "30" gives " INSERT INTO PESSOA ( NOME,
        // IDADE ) VALUES ( 'Ana', 30 )" when the template falls back to the literal.
        StringBuffer strBufferSql = new StringBuffer(50);
        CampoArquivo campoArqTemp = null;
        CampoArquivo[] camposArquivo = null;
        String nomeTabela = null;
        StringBuffer strBufferSqlColum = null;
        StringBuffer strBufferSqlValue = null;
        strBufferSqlColum = new StringBuffer(10);
        strBufferSqlValue = new StringBuffer(10);
        nomeTabela = detalheSDI.getNomeExterno();

        strBufferSqlColum.append(new StringBuffer(" ").append(getValorInsertInto()).append(" ").append(nomeTabela).append(" ( ").toString());

        camposArquivo = detalheSDI.getListaCampo();

        int camposMapeados = 0;
        String valorMapeado = null;
        String nomeExterno = null;

        for (int j = 0; j < camposArquivo.length; j++) {
            campoArqTemp = camposArquivo[j];
            valorMapeado = extraiValorMapeador(campoArqTemp);
            nomeExterno = campoArqTemp.getNomeExterno();

            // Composite fields and the Tipo_Operacao field (matched ignoring case) never become
            // columns. Neither does a field whose value came back null, which includes values
            // written as null.
            if (campoArqTemp instanceof CampoCompostoSDI || nomeExterno.equalsIgnoreCase("Tipo_Operacao")) {// Se
                                                                                                           // for
                                                                                                           // campo
                                                                                                           // composto
                                                                                                           // ignora
                continue;
            } else if (valorMapeado == null) {
                continue;
            }

            camposMapeados++;

            // camposMapeados counts only kept fields, so a comma precedes every kept field except
            // the first, however many fields were skipped before it.
            if (camposMapeados > 1) {
                strBufferSqlColum.append(new StringBuffer(", ").append(nomeExterno).toString());
                strBufferSqlValue.append(new StringBuffer(", ").append(valorMapeado).toString());
            } else if (camposMapeados == 1) {
                strBufferSqlColum.append(nomeExterno);
                strBufferSqlValue.append(valorMapeado);
            }

        }

        String retornoSQL = null;
        // With no kept field the result is an empty string rather than an INSERT with an empty
        // column list.
        if (camposMapeados > 0) {
            strBufferSqlColum.append(" ) VALUES ( ");
            strBufferSqlColum.append(strBufferSqlValue.toString());
            strBufferSqlColum.append(" )");
            retornoSQL = strBufferSqlColum.toString();
        } else {
            retornoSQL = "";
        }

        return retornoSQL;
    }

    /**
     * Recebe detalhe SDI especifico e retorna o tipo de operacao que deverah ser realizado com esse detalhe.
     * 
     * @param detalheSDI
     */

    private String extraiTipoOperacao(DetalheSDI detalheSDI) {

        // Scans the fields in order and stops at the first one whose external name equals
        // Tipo_Operacao ignoring case and that is a CampoClasse. It returns that field's string
        // value, or null when no such field exists. A same-named field of another type is passed
        // over.
        String nomeCampoTipoOp = "Tipo_Operacao";

        CampoArquivo[] camposArquivo = detalheSDI.getListaCampo();
        CampoArquivo campoArquivo = null;
        CampoClasse campoClasse = null;
        String tipoOperacao = null;
        boolean achou = false;

        for (int i = 0; !achou && i < camposArquivo.length; i++) {
            campoArquivo = camposArquivo[i];
            if (campoArquivo.getNomeExterno().equalsIgnoreCase(nomeCampoTipoOp) && (campoArquivo instanceof CampoClasse)) {
                campoClasse = (CampoClasse) campoArquivo;
                tipoOperacao = campoClasse.getValorString();
                achou = true;
            }
        }

        return tipoOperacao;
    }

    /**
     * Recebe um campo mapeado (CampoArquivo) e retorna o seu valor formatado para o comando SQL.
     * 
     * @param campoArq
     */
    private String extraiValorMapeador(CampoArquivo campoArq) {

        // Only CampoClasse and CampoConstante carry a value here; any other field type returns
        // null, which the callers treat as no value. Delimiters are read only when the field asks
        // for them; otherwise both stay empty strings.
        boolean usadelimitador = false;
        CampoClasse campoClasse = null;
        CampoConstante campoConstante = null;

        int tamDelEsq = 0, tamDelDir = 0;
        String delEsq = "", delDir = "";
        String valorMapeado = null;

        if (campoArq instanceof CampoClasse) {
            campoClasse = (CampoClasse) campoArq;
            valorMapeado = campoClasse.getValorString();
            usadelimitador = campoClasse.getUsarDelimitador();
            if (usadelimitador) {
                delEsq = campoClasse.getDelimitadorEsquerdo();
                delDir = campoClasse.getDelimitadorDireito();
            }
        } else if (campoArq instanceof CampoConstante) {
            campoConstante = (CampoConstante) campoArq;
            valorMapeado = campoConstante.getValor();
            usadelimitador = campoConstante.getUsarDelimitador();
            if (usadelimitador) {
                delEsq = campoConstante.getDelimitadorEsquerdo();
                delDir = campoConstante.getDelimitadorDireito();
            }
        }

        // A null delimiter counts as length zero, so the delimited path below runs only when both
        // delimiters are non-empty.
        tamDelEsq = (delEsq == null) ? 0 : delEsq.length();
        tamDelDir = (delDir == null) ? 0 : delDir.length();

        if (valorMapeado != null) {

            // The stored value must already be wrapped in its delimiters. They are cut off by
            // length, the inside is trimmed and its single quotes doubled, and then the delimiters
            // are put back. Example with both delimiters ' and value "'D'Avila '": the inside
            // "D'Avila " trims to "D'Avila", becomes "D''Avila", and the result is "'D''Avila'". A
            // value shorter than both delimiters together makes substring throw
            // StringIndexOutOfBoundsException.
            if (usadelimitador && tamDelEsq > 0 && tamDelDir > 0) {
                valorMapeado = valorMapeado.substring(tamDelEsq, (valorMapeado.length() - tamDelDir));
                valorMapeado = valorMapeado.trim();
                valorMapeado = StringUtil.duplicaChar('\'', valorMapeado);
                valorMapeado = new StringBuffer(String.valueOf(delEsq)).append(valorMapeado).append(delDir).toString();
            } else {
                // Without usable delimiters only trimming and quote doubling apply, so "  O'Neil "
                // becomes "O''Neil".
                valorMapeado = valorMapeado.trim();
                valorMapeado = StringUtil.duplicaChar('\'', valorMapeado);
            }

            // Caso Especial:
            // Valor "null" entre os delimitadores eh tratado como nulo
            if (valorMapeado.equalsIgnoreCase(new StringBuffer(String.valueOf(delEsq)).append((String) null).append(delDir).toString())) {
                valorMapeado = null;
            }
        }

        return valorMapeado;
    }

    /**
     * Recebe um detalheSDI e sua lista Primary Keys(para identificacao via WHERE) e retorna o comando SQL para ser executado.
     * 
     * @param detalheSDI
     * @param listaPK
     * @throws ExcecaoParametroInvalido
     */
    public String getSqlDelete(DetalheSDI detalheSDI, String[] listaPK) throws ExcecaoParametroInvalido {

        // Builds " DELETE FROM table WHERE k1 = v1 AND k2 = v2" from fields whose getFoiMapeado is
        // true and whose names match listaPK. A null detail, a null key list and an empty key list
        // are each rejected with EX14 before any field is read.
        if (detalheSDI == null) {
            throw new ExcecaoParametroInvalido("EX14", "detalheSDI nulo");
        } else if (listaPK == null) {
            throw new ExcecaoParametroInvalido("EX14", "lista valores chave primaria nulo");
        } else if (listaPK.length == 0) {
            throw new ExcecaoParametroInvalido("EX14", "lista valores chave primaria vazio");
        }

        ArrayList listaColunasPK = new ArrayList();
        boolean terminouChaves = false;
        CampoArquivo campoArqTemp = null;
        CampoArquivo[] camposArquivo = null;

        camposArquivo = detalheSDI.getListaCampo();

        int camposMapeados = 0;
        int contListaPK = 0;
        String nomeExterno = null;
        String nomeTabela = detalheSDI.getNomeExterno();
        String valorMapeado = null;
        StringBuffer strBufferClausulaWhere = new StringBuffer();
        StringBuffer strBufferSql = new StringBuffer(new StringBuffer(" ").append(getValorDelete()).append(" ").append(nomeTabela).toString());

        for (int j = 0; j < camposArquivo.length; j++) {
            campoArqTemp = camposArquivo[j];
            valorMapeado = extraiValorMapeador(campoArqTemp);
            if (campoArqTemp.getFoiMapeado()) {
                nomeExterno = campoArqTemp.getNomeExterno();
                // Keys are matched strictly in listaPK order against the field order, because only
                // listaPK[contListaPK] is compared. A key whose field appears before the previous
                // key's field is never matched, and neither are the keys after it. Example: keys
                // {ID, SEQ} against fields ID "10", NOME, SEQ "2" give " DELETE FROM ITEM WHERE ID
                // = 10 AND SEQ = 2".
                if (!terminouChaves && listaPK[contListaPK].equalsIgnoreCase(nomeExterno)) {
                    camposMapeados++;
                    // Every space is removed from key values, not only the outer ones, and a null
                    // value is written as the text null.
                    valorMapeado = (valorMapeado == null) ? valorMapeado : StringUtil.removeChar(valorMapeado, ' ');
                    if (contListaPK == 0) {
                        strBufferClausulaWhere.append(new StringBuffer(" ").append(getValorWhere()).append(" ").append(nomeExterno).append(" = ").append(
                                valorMapeado).toString());
                    } else {
                        strBufferClausulaWhere.append(new StringBuffer(" AND ").append(nomeExterno).append(" = ").append(valorMapeado).toString());
                    }

                    contListaPK++;
                    // Once every key is used, this flag stops further comparisons, which also
                    // keeps contListaPK from indexing past the end of listaPK.
                    if (contListaPK == listaPK.length) terminouChaves = true;

                }
            }
        }

        String retornoSQL = null;

        // Here camposMapeados counts matched keys. With no match an empty string is returned
        // instead of a DELETE with no WHERE clause.
        if (camposMapeados > 0) {
            retornoSQL = strBufferSql.append(strBufferClausulaWhere).toString();
        } else {
            retornoSQL = "";
        }

        return retornoSQL;

    }

    /**
     * Recebe detalhes nao mapeados, usa a definidora de detalhes recebida para definir os detalhes do objeto e retorna o comando SQL para INSERIR os
     * detalhes
     * 
     * @param detalhesNaoMapeados
     * @param definidoraDetalhe
     * @param mapeadorObjeto
     * @param objetoMapeado
     * @throws ExcecaoNaoOcorreProcessamento
     * @throws ExcecaoParametroInvalido
     */
    public String[] getSqlInsert(DetalheSDI[] detalhesNaoMapeados, DefinidoraDetalhe definidoraDetalhe, MapeadorObjeto mapeadorObjeto, Object objetoMapeado)
            throws ExcecaoNaoOcorreProcessamento, ExcecaoParametroInvalido {

        // Arguments are checked in this order, and the first null one is reported with EX14.
        if (definidoraDetalhe == null) {
            throw new ExcecaoParametroInvalido("EX14", "definidoraDetalhe nula");
        }

        else if (mapeadorObjeto == null) {
            throw new ExcecaoParametroInvalido("EX14", "mapeadorObjeto nulo");
        }

        else if (objetoMapeado == null) {
            throw new ExcecaoParametroInvalido("EX14", "objetoMapeado nulo");
        }

        else if (detalhesNaoMapeados == null) {
            throw new ExcecaoParametroInvalido("EX14", "detalhesNaoMapeados nulo");
        }

        // The definidora decides which details apply to the object before the mapper fills their
        // values. getSqlInsert(DetalheSDI[]) then works on the mapped output.
        DetalheSDI[] detalhesDefinidos = definidoraDetalhe.avaliaDetalhe(objetoMapeado, detalhesNaoMapeados);
        DetalheSDI[] detalhesMapeados = mapeadorObjeto.saida(detalhesDefinidos, objetoMapeado);

        return getSqlInsert(detalhesMapeados);
    }

    /**
     * Recebe detalhes nao mapeados, usa a definidora de detalhes recebida para definir os detalhes do objeto e retorna o comando SQL para INSERIR os
     * detalhes
     * 
     * @param detalhesNaoMapeados
     * @param definidoraDetalhe
     * @param objetoMapeado
     * @throws ExcecaoNaoOcorreProcessamento
     * @throws SDIIOException
     * @throws ExcecaoParametroInvalido
     */
    public String[] getSqlInsert(DetalheSDI[] detalhesNaoMapeados, DefinidoraDetalhe definidoraDetalhe, Object objetoMapeado)
            throws ExcecaoNaoOcorreProcessamento, SDIIOException, ExcecaoParametroInvalido {

        // The mapper is looked up by the object's fully qualified class name. A null objetoMapeado
        // throws NullPointerException at getClass() before the delegate's null checks run.
        return getSqlInsert(detalhesNaoMapeados, definidoraDetalhe, CacheMapeadores.getMapeadorObjeto(objetoMapeado.getClass().getName()), objetoMapeado);

    }

    /**
     * Recebe detalhes nao mapeados, usa a definidora de detalhes padrao para definir os detalhes do objeto e retorna o comando SQL para INSERIR os
     * detalhes
     * 
     * @param detalhesNaoMapeados
     * @param objetoMapeado
     * @throws ExcecaoNaoOcorreProcessamento
     * @throws SDIIOException
     * @throws ExcecaoParametroInvalido
     */
    public String[] getSqlInsert(DetalheSDI[] detalhesNaoMapeados, Object objetoMapeado) throws ExcecaoNaoOcorreProcessamento, SDIIOException,
            ExcecaoParametroInvalido {

        // Same as the three-argument form, except that a new DefinidoraDetalhePadrao is used on
        // each call.
        return getSqlInsert(detalhesNaoMapeados, new DefinidoraDetalhePadrao(), CacheMapeadores.getMapeadorObjeto(objetoMapeado.getClass().getName()),
                objetoMapeado);

    }

    public static long tempoCriaSQL = 0;

    public static long tempoDefDet = 0;

    public static long tempoMapObj = 0;

    /**
     * Recebe um detalhe MAPEADO e sua lista de Primary Keys e retorna o comando SQL para ALTERACAO dos dados.
     * 
     * @param detalheSDI
     * @param listaPK
     */
    private String getSqlUpdade(DetalheSDI detalheSDI, String[] listaPK) {

        // Builds " UPDATE table SET c1 = v1, c2 = v2  WHERE k1 = v1 AND k2 = v2" from one mapped
        // detail. Fields named in listaPK go to the WHERE clause with spaces removed, matched in
        // the same strict order as in getSqlDelete; every other kept field goes to SET. listaPK
        // must hold at least one name whenever a field reaches the key test, since listaPK[0] is
        // read.
        ArrayList listaColunasPK = new ArrayList();
        boolean terminouListaChaves = false;
        CampoArquivo campoArqTemp = null;
        CampoArquivo[] camposArquivo = null;

        camposArquivo = detalheSDI.getListaCampo();

        int camposMapeados = 0;
        int contListaPK = 0;
        String nomeExterno = null;
        String nomeTabela = detalheSDI.getNomeExterno();
        String valorMapeado = null;
        StringBuffer strBufferClausulaWhere = new StringBuffer();
        StringBuffer strBufferSql = new StringBuffer(new StringBuffer(" ").append(getValorUpdate()).append(" ").append(nomeTabela).append(" SET ").toString());

        for (int j = 0; j < camposArquivo.length; j++) {
            campoArqTemp = camposArquivo[j];
            if (campoArqTemp == null) continue;
            valorMapeado = extraiValorMapeador(campoArqTemp);

            nomeExterno = campoArqTemp.getNomeExterno();

            // Fields are dropped when they are null, composite, a CampoClasse not marked as
            // mapped, of any type other than CampoClasse or CampoConstante, or named
            // Tipo_Operacao. A CampoConstante is kept whatever its mapping flag.
            if (campoArqTemp instanceof CampoCompostoSDI) {// Se for campo composto ignora
                continue;
            } else if (!((campoArqTemp instanceof CampoClasse) && campoArqTemp.getFoiMapeado()) && (!(campoArqTemp instanceof CampoConstante))) {// Se
                                                                                                                                                     // nao
                                                                                                                                                     // possui
                                                                                                                                                     // mapeamento
                                                                                                                                                     // ignora
                continue;
            } else if (nomeExterno.equalsIgnoreCase("Tipo_Operacao")) {
                continue;
            }

            if (!terminouListaChaves && listaPK[contListaPK].equalsIgnoreCase(nomeExterno)) {
                // AQUI INÍCIA A CLAUSULA WHERE
                valorMapeado = (valorMapeado == null) ? valorMapeado : StringUtil.removeChar(valorMapeado, ' ');

                if (contListaPK == 0) {
                    strBufferClausulaWhere.append(new StringBuffer(" ").append(getValorWhere()).append(" ").append(nomeExterno).append(" = ").append(
                            valorMapeado).toString());
                } else {
                    strBufferClausulaWhere.append(new StringBuffer(" AND ").append(nomeExterno).append(" = ").append(valorMapeado).toString());
                }

                contListaPK++;
                if (contListaPK == listaPK.length) terminouListaChaves = true;
            } else {

                // Unlike in the INSERT, a null value is not skipped here; it is appended as the
                // text null, so a value written as null produces "COL = null". Example: keys {ID},
                // with fields ID "5" and NOME "'Ana'", give " UPDATE PESSOA SET NOME = 'Ana'
                // WHERE ID = 5".
                camposMapeados++;

                if (camposMapeados > 1) {
                    strBufferSql.append(new StringBuffer(", ").append(nomeExterno).toString());
                    strBufferSql.append(new StringBuffer(" = ").append(valorMapeado).toString());
                } else if (camposMapeados == 1) {
                    strBufferSql.append(nomeExterno);
                    strBufferSql.append(new StringBuffer(" = ").append(valorMapeado).toString());
                }
            }
        }

        // The WHERE text already starts with a space, so two spaces separate it from the SET list.
        // With no key matched, the statement ends in that space and has no WHERE clause.
        strBufferSql.append(new StringBuffer(" ").append(strBufferClausulaWhere).toString());

        String retornoSQL = null;

        // Only SET columns count, so a detail whose kept fields are all keys yields an empty
        // string even though a WHERE clause was built.
        if (camposMapeados > 0) {
            retornoSQL = strBufferSql.toString();
        } else {
            retornoSQL = "";
        }

        return retornoSQL;

    }

    public String[] getSqlUpdate(DetalheSDI[] detalhesMapeados) throws ExcecaoObjetoInexistente, ExcecaoParametroInvalido {
        // The first detail is the main record and gets an UPDATE; the later details become DELETEs
        // followed by INSERTs. An empty array throws ArrayIndexOutOfBoundsException at index 0.
        if (detalhesMapeados == null) throw new ExcecaoParametroInvalido("EX14", "detalhesMapeados = null");

        LinkedList listStatmentsFinais = new LinkedList();
        LinkedList listStatmentsDelete = new LinkedList();
        LinkedList listStatmentsInsert = new LinkedList();
        DetalheSDI detalheTempInsert = null;
        DetalheSDI detalheTempDelete = null;
        String[] resultado = new String[detalhesMapeados.length];

        String[] listaPK = null;
        String codTemplateListaPK = null;
        DetalheSDI detalhePrincipal = detalhesMapeados[0];
        // A table's key columns come from the template named lista_chaves_ plus the table's
        // external name, split on commas, e.g. lista_chaves_PESSOA.
        codTemplateListaPK = new StringBuffer("lista_chaves_").append(detalhePrincipal.getNomeExterno()).toString();
        listaPK = GerenciadorTemplateStatement.getListaValores(codTemplateListaPK, ",");

        listStatmentsFinais.add(getSqlUpdade(detalhePrincipal, listaPK));

        String nomeDetalheAtual = "";
        String nomeDetalheAgrupamento = "";

        int qtdDetalhes = detalhesMapeados.length;
        // Inserts walk forward from index 1, while deletes walk backward from the last index down
        // to 1. A DELETE is emitted only when the detail name differs from the one seen on the
        // previous step, so each run of adjacent same-named details produces one DELETE. Example
        // with [P, A, A, B]: UPDATE P, DELETE B, DELETE A, INSERT A, INSERT A, INSERT B. With [P,
        // A, B, A], table A gets two DELETEs.
        for (int i = 1; i < qtdDetalhes; i++) {
            detalheTempInsert = detalhesMapeados[i];
            detalheTempDelete = detalhesMapeados[(qtdDetalhes - i)];
            nomeDetalheAtual = detalheTempDelete.getNomeExterno();
            if (!nomeDetalheAgrupamento.equalsIgnoreCase(nomeDetalheAtual)) {
                codTemplateListaPK = new StringBuffer("lista_chaves_").append(detalheTempDelete.getNomeExterno()).toString();
                listaPK = GerenciadorTemplateStatement.getListaValores(codTemplateListaPK, ",");
                // getSqlDelete rejects a null or empty key list, so every later table needs its
                // own lista_chaves_ template.
                listStatmentsDelete.add(getSqlDelete(detalheTempDelete, listaPK));
                nomeDetalheAgrupamento = nomeDetalheAtual;
            }
            listStatmentsInsert.add(getSqlInsert(detalheTempInsert));
        }

        // All DELETEs are placed before all INSERTs, after the single UPDATE of the main record.
        listStatmentsFinais.addAll(listStatmentsDelete);
        listStatmentsFinais.addAll(listStatmentsInsert);
        // The list holds one UPDATE, one INSERT per later detail and the DELETEs, so whenever any
        // DELETE exists it is longer than resultado and toArray returns a new array. For [P, A, A,
        // B] the result has 6 entries, not 4.
        resultado = (String[]) listStatmentsFinais.toArray(resultado);

        return resultado;

    }

    /**
     * Recebe detalhes NAO MAPEADOS, avalia a definidora de detalhes recebida para definir os detalhes e retorna o comando SQL para ALTERACAO dos dados.
     * 
     * @param detalhesNaoMapeados
     * @param definidoraDetalhe
     * @param mapeadorObjeto
     * @param objetoMapeado
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoNaoOcorreProcessamento
     * @throws SDIIOException
     * @throws ExcecaoParametroInvalido
     */
    public String[] getSqlUpdate(DetalheSDI[] detalhesNaoMapeados, DefinidoraDetalhe definidoraDetalhe, MapeadorObjeto mapeadorObjeto, Object objetoMapeado)
            throws ExcecaoObjetoInexistente, ExcecaoNaoOcorreProcessamento, SDIIOException, ExcecaoParametroInvalido {

        // Arguments are checked in this order, and the first null one is reported with EX14.
        if (detalhesNaoMapeados == null) {
            throw new ExcecaoParametroInvalido("EX14", "detalhesNaoMapeados nulo");
        }

        else if (definidoraDetalhe == null) {
            throw new ExcecaoParametroInvalido("EX14", "definidoraDetalhe nula");
        }

        else if (mapeadorObjeto == null) {
            throw new ExcecaoParametroInvalido("EX14", "mapeadorObjeto nulo");
        }

        else if (objetoMapeado == null) {
            throw new ExcecaoParametroInvalido("EX14", "objetoMapeado nulo");
        }

        long startMillis = System.currentTimeMillis();
        // Definition runs first, then mapping, then statement building. The first element of the
        // mapped array becomes the UPDATE target.
        DetalheSDI[] detalhesDefinidos = definidoraDetalhe.avaliaDetalhe(objetoMapeado, detalhesNaoMapeados);
        DetalheSDI[] detalhesMapeados = mapeadorObjeto.saida(detalhesDefinidos, objetoMapeado);
        String[] retorno = getSqlUpdate(detalhesMapeados);
        return retorno;

    }

    /**
     * Recebe detalhes NAO MAPEADOS, avalia a definidora de detalhes recebida para definir os detalhes e retorna o comando SQL para ALTERACAO dos dados.
     * 
     * @param detalhesNaoMapeados
     * @param definidoraDetalhe
     * @param objetoMapeado
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoNaoOcorreProcessamento
     * @throws SDIIOException
     * @throws ExcecaoParametroInvalido
     */
    public String[] getSqlUpdate(DetalheSDI[] detalhesNaoMapeados, DefinidoraDetalhe definidoraDetalhe, Object objetoMapeado) throws ExcecaoObjetoInexistente,
            ExcecaoNaoOcorreProcessamento, SDIIOException, ExcecaoParametroInvalido {

        // After these checks the mapper is looked up in CacheMapeadores by the object's class
        // name.
        if (detalhesNaoMapeados == null) {
            throw new ExcecaoParametroInvalido("EX14", "detalhesNaoMapeados nulo");
        }

        else if (definidoraDetalhe == null) {
            throw new ExcecaoParametroInvalido("EX14", "definidoraDetalhe nula");
        }

        else if (objetoMapeado == null) {
            throw new ExcecaoParametroInvalido("EX14", "objetoMapeado nulo");
        }

        return getSqlUpdate(detalhesNaoMapeados, definidoraDetalhe, CacheMapeadores.getMapeadorObjeto(objetoMapeado.getClass().getName()), objetoMapeado);

    }

    public String[] getSqlUpdate(DetalheSDI[] detalhesNaoMapeados, Object objetoMapeado) throws ExcecaoObjetoInexistente, ExcecaoNaoOcorreProcessamento,
            SDIIOException, ExcecaoParametroInvalido {

        // These checks run before getClass below, so a null object is reported with EX14 rather
        // than a NullPointerException; a new DefinidoraDetalhePadrao is used on each call.
        if (detalhesNaoMapeados == null) {
            throw new ExcecaoParametroInvalido("EX14", "detalhesNaoMapeados nulo");
        } else if (objetoMapeado == null) {
            throw new ExcecaoParametroInvalido("EX14", "objetoMapeado nulo");
        }

        return getSqlUpdate(detalhesNaoMapeados, new DefinidoraDetalhePadrao(), CacheMapeadores.getMapeadorObjeto(objetoMapeado.getClass().getName()),
                objetoMapeado);

    }

    private static final String DELETE_PADRAO = "DELETE_PADRAO";

    private static String deleteSQLPadrao = null;

    /**
     * Reads the DELETE_PADRAO template on first use and keeps it in a static field shared by all
     * instances; any exception falls back to "DELETE FROM". A null template result leaves the
     * field null, so the lookup is retried on the next call.
     */
    private String getValorDelete() {
        if (deleteSQLPadrao == null) {
            try {
                deleteSQLPadrao = GerenciadorTemplateStatement.getTemplate(DELETE_PADRAO);
            } catch (Exception e) {
                deleteSQLPadrao = "DELETE FROM";
            }
        }

        return deleteSQLPadrao;
    }

    private static final String INSERT_PADRAO = "INSERT_PADRAO";

    private static String insertSQLPadrao = null;

    private String getValorInsertInto() {

        // Same lazy static caching as getValorDelete, falling back to "INSERT INTO" on any
        // exception.
        if (insertSQLPadrao == null) {
            try {
                insertSQLPadrao = GerenciadorTemplateStatement.getTemplate(INSERT_PADRAO);
            } catch (Exception e) {
                insertSQLPadrao = "INSERT INTO";
            }

        }
        return insertSQLPadrao;
    }

    private static final String UPDATE_PADRAO = "UPDATE_PADRAO";

    private static String updateSQLPadrao = null;

    private String getValorUpdate() {
        // Same lazy static caching, falling back to "UPDATE" on any exception.
        if (updateSQLPadrao == null) {
            try {
                updateSQLPadrao = GerenciadorTemplateStatement.getTemplate(UPDATE_PADRAO);
            } catch (Exception e) {
                updateSQLPadrao = "UPDATE";
            }

        }

        return updateSQLPadrao;
    }

    private static final String WHERE_PADRAO = "WHERE_PADRAO";

    private static String whereSQLPadrao = null;

    private String getValorWhere() {
        // Same lazy static caching, falling back to "WHERE" on any exception. Both getSqlDelete
        // and getSqlUpdade use this keyword.
        if (whereSQLPadrao == null) {
            try {
                whereSQLPadrao = GerenciadorTemplateStatement.getTemplate(WHERE_PADRAO);
            } catch (Exception e) {
                whereSQLPadrao = "WHERE";
            }
        }

        return whereSQLPadrao;
    }

    public static void main(String[] args) {

    }

    public String[] getSqlUpdateDetalhesDefinidos(DetalheSDI[] detalhesDefinidos, Object objetoMapeado) throws ExcecaoObjetoInexistente,
            ExcecaoNaoOcorreProcessamento, SDIIOException, ExcecaoParametroInvalido {

        // Takes details already chosen by a definidora and only runs the mapper before building
        // the UPDATE batch. objetoMapeado is checked first because its class name is needed to
        // find the mapper, and a missing mapper is reported with EX14.
        if (objetoMapeado == null) {
            throw new ExcecaoParametroInvalido("EX14", "objetoMapeado nulo");
        }

        MapeadorObjeto mapeadorObjeto = CacheMapeadores.getMapeadorObjeto(objetoMapeado.getClass().getName());

        if (detalhesDefinidos == null) {
            throw new ExcecaoParametroInvalido("EX14", "detalhesDefinidos nulo");
        } else if (mapeadorObjeto == null) {
            throw new ExcecaoParametroInvalido("EX14", "mapeadorObjeto nulo");
        }

        long startMillis = System.currentTimeMillis();
        DetalheSDI[] detalhesMapeados = mapeadorObjeto.saida(detalhesDefinidos, objetoMapeado);
        String[] retorno = getSqlUpdate(detalhesMapeados);
        return retorno;

    }

    /**
     * Builds the same batch as getSqlUpdate(DetalheSDI[]), except that the lista_chaves_ key lists
     * are read through getListaValores with nomeFileTemplate as its first argument.
     */
    public String[] getSqlUpdate(String nomeFileTemplate, DetalheSDI[] detalhesMapeados) throws ExcecaoObjetoInexistente, ExcecaoParametroInvalido {
        if (detalhesMapeados == null) throw new ExcecaoParametroInvalido("EX14", "detalhesMapeados = null");

        LinkedList listStatmentsFinais = new LinkedList();
        LinkedList listStatmentsDelete = new LinkedList();
        LinkedList listStatmentsInsert = new LinkedList();
        DetalheSDI detalheTempInsert = null;
        DetalheSDI detalheTempDelete = null;
        String[] resultado = new String[detalhesMapeados.length];

        String[] listaPK = null;
        String codTemplateListaPK = null;
        DetalheSDI detalhePrincipal = detalhesMapeados[0];
        codTemplateListaPK = new StringBuffer("lista_chaves_").append(detalhePrincipal.getNomeExterno()).toString();
        listaPK = GerenciadorTemplateStatement.getListaValores(nomeFileTemplate, codTemplateListaPK, ",");

        listStatmentsFinais.add(getSqlUpdade(detalhePrincipal, listaPK));

        String nomeDetalheAtual = "";
        String nomeDetalheAgrupamento = "";

        int qtdDetalhes = detalhesMapeados.length;
        // Same walk as the one-argument form: inserts go forward, deletes go backward with one
        // DELETE per run of adjacent same-named details, and the result grows by one entry per
        // DELETE.
        for (int i = 1; i < qtdDetalhes; i++) {
            detalheTempInsert = detalhesMapeados[i];
            detalheTempDelete = detalhesMapeados[(qtdDetalhes - i)];
            nomeDetalheAtual = detalheTempDelete.getNomeExterno();
            if (!nomeDetalheAgrupamento.equalsIgnoreCase(nomeDetalheAtual)) {
                codTemplateListaPK = new StringBuffer("lista_chaves_").append(detalheTempDelete.getNomeExterno()).toString();
                listaPK = GerenciadorTemplateStatement.getListaValores(nomeFileTemplate, codTemplateListaPK, ",");
                listStatmentsDelete.add(getSqlDelete(detalheTempDelete, listaPK));
                nomeDetalheAgrupamento = nomeDetalheAtual;
            }
            listStatmentsInsert.add(getSqlInsert(detalheTempInsert));
        }

        listStatmentsFinais.addAll(listStatmentsDelete);
        listStatmentsFinais.addAll(listStatmentsInsert);
        resultado = (String[]) listStatmentsFinais.toArray(resultado);

        return resultado;

    }

}
