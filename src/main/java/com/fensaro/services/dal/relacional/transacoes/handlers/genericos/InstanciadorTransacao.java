/*
 * Fills a transaction from a joined result set whose rows carry the transaction columns plus
 * exception-report and detail columns. preencheDados first copies the audit dates, status, opening
 * date and time, flags and version from the current row. It then hands the same cursor to
 * montaConjInfExcecao, which moves forward through the rows and groups them into exception
 * reports. Because that walk advances the cursor, every transaction column has to be read before
 * it starts. A single lazily created instance is handed out by getMyInstance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

   
public class InstanciadorTransacao 
{
    
    private static InstanciadorTransacao instanciaUnica;
    
    /**
     * Column names passed to the ResultSet getters, and also placed in error messages through
     * colCorrente.
     */
    private final static String COL_SEQ_INF_EXCECAO     = "SEQ_INF_EXCECAO";
    private final static String COL_NOME_EXCECAO        = "NOME_EXCECAO";
    private final static String COL_COD_MENSAGEM        = "COD_MENSAGEM";
    private final static String COL_HORA_OCORRENCIA     = "HORA_OCORRENCIA";
    private final static String COL_COMPLEMENTO         = "COMPLEMENTO";
    private final static String COL_SEQ_DETALHE         = "SEQ_DETALHE";
    private final static String COL_LINHA_DETALHE       = "LINHA_DETALHE";
    private final static String COL_STATUS              = "STATUS";
    private final static String COL_DATA_ABERTURA       = "DATA_ABERTURA";
    private final static String COL_IND_PROCESSADO_SP   = "IND_PROCESSADO_SP";     
    private final static String COL_IND_ORIGEM_TRANS_COMP   = "IND_ORIGEM_TRANS_COMPONENTE";             
    private final static String COL_NUMERO_VERSAO       = "NUMERO_VERSAO";
    private final static String Data_Hora_Incl              = "Data_Hora_Incl";
    private final static String Data_Hora_Altr              = "Data_Hora_Altr";
    
    
    /**
     * Private, so the only way to get an instance is getMyInstance.
     */
    private InstanciadorTransacao () 
    {
    }

    
    public static InstanciadorTransacao getMyInstance() 
    {
        if (instanciaUnica==null) instanciaUnica = new InstanciadorTransacao();
        return instanciaUnica;
    }
    
    
    // Agrupa as linhas consecutivas com o mesmo SEQ_INF_EXCECAO em um unico informe com suas linhas de detalhe
    private ConjuntoInformeExcecao montaConjInfExcecao(ResultSet rsInfExcecaoDet) throws ExcecaoErroCAD 
    {
        ConjuntoInformeExcecao conjInfExcecao = new ConjuntoInformeExcecao();
        InformeExcecao infExcecao               = null;
        String[] informacoesDet                 = null;
        ArrayList listDetalhes                  = new ArrayList();
        boolean terminou                        = false;
        // Tells whether the inner loop stopped because next() hit the end of the data (false) or
        // because a row from a new group appeared (true).
        boolean tinhaProximo                    = false;
        String colCorrente                      = "";
        String seqInfExcAtual;
        try {
            String seqInfExcecao;
            colCorrente = COL_SEQ_INF_EXCECAO;
            seqInfExcecao = rsInfExcecaoDet.getString(COL_SEQ_INF_EXCECAO);
            // A null SEQ_INF_EXCECAO on the starting row, as an outer join with no reports would
            // give, returns an empty set without moving the cursor.
            if (seqInfExcecao == null) terminou = true;
            while (!terminou) 
            {
                String nomeExcecao;
                String codMensagem;
                colCorrente = COL_NOME_EXCECAO;
                nomeExcecao = rsInfExcecaoDet.getString(COL_NOME_EXCECAO);
                nomeExcecao = (nomeExcecao != null)?nomeExcecao.trim():nomeExcecao; 
                colCorrente = COL_COD_MENSAGEM;
                codMensagem = rsInfExcecaoDet.getString(COL_COD_MENSAGEM);
                codMensagem = (codMensagem != null)?codMensagem.trim():codMensagem;
                colCorrente = COL_HORA_OCORRENCIA;
                Hora hora   = ConversorTiposBanco.transformaHora(rsInfExcecaoDet.getTime(COL_HORA_OCORRENCIA));
                colCorrente = COL_COMPLEMENTO;
                String complemento = rsInfExcecaoDet.getString(COL_COMPLEMENTO);
                complemento = (complemento != null)?complemento.trim():complemento;
                // The name, message code, time and complement of each report come from the first
                // row of its group and are trimmed when non-null.
                infExcecao = new InformeExcecao(nomeExcecao,codMensagem,informacoesDet,hora,complemento);
                // The same list is reused for every group, so it is emptied before each group
                // collects its lines.
                listDetalhes.clear();
                colCorrente = COL_SEQ_DETALHE;
                // A null SEQ_DETALHE means this report has no detail lines; the else branch then
                // just moves one row ahead.
                if (rsInfExcecaoDet.getString(COL_SEQ_DETALHE) != null) 
                {
                    colCorrente = COL_LINHA_DETALHE;
                    listDetalhes.add(rsInfExcecaoDet.getString(COL_LINHA_DETALHE));
                    // Example with SEQ_INF_EXCECAO values 1, 1, 2: row 1 adds its line, next()
                    // moves to row 2 (same group, line added), then to row 3, whose value 2 causes
                    // the break. The cursor stays on row 3, which becomes the first row of the
                    // next group.
                    while (tinhaProximo= rsInfExcecaoDet.next()) 
                    {
                        colCorrente = COL_SEQ_INF_EXCECAO;
                        seqInfExcAtual = rsInfExcecaoDet.getString(COL_SEQ_INF_EXCECAO);
                        // The comparison ignores case. A null SEQ_INF_EXCECAO on the new row also
                        // ends the group, because equalsIgnoreCase(null) returns false.
                        if (!seqInfExcecao.equalsIgnoreCase(seqInfExcAtual))
                        break;
                        colCorrente = COL_LINHA_DETALHE;
                        listDetalhes.add(rsInfExcecaoDet.getString(COL_LINHA_DETALHE));
                    }
                    // The outer loop stops only when the data ran out; a break for a new group
                    // keeps it going.
                    terminou = !tinhaProximo;
                }
                else
                {
                    terminou = !rsInfExcecaoDet.next();
                }
                // The detail array is built and set only when the group had at least one line.
                if (!listDetalhes.isEmpty()) 
                {
                    informacoesDet = new String[listDetalhes.size()];
                    for(int i=0;i<listDetalhes.size();i++)
                        informacoesDet[i] = (String)listDetalhes.get(i);
                    infExcecao.setInformacoesDetalhe(informacoesDet);
                }
                conjInfExcecao.inclui(infExcecao);
                if (!terminou) 
                {
                    colCorrente = COL_SEQ_INF_EXCECAO;
                    // The cursor now sits on the first row of the next group, so this value
                    // becomes the key that the inner loop compares against.
                    seqInfExcecao = rsInfExcecaoDet.getString(COL_SEQ_INF_EXCECAO);
                }
                // A null key on the next group's row ends the walk, the same as at the start.
                if (seqInfExcecao == null) terminou = true;
            }
        } catch (SQLException sqle) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("","","COLUNA CORRENTE: " + colCorrente,sqle));
        }
        return conjInfExcecao;
    }
    
    
    /**
     * Expects the cursor to already be on the transaction's first row. On return the cursor has
     * moved past the rows read by montaConjInfExcecao.
     */
    public Transacao preencheDados(Transacao transacao, ResultSet rsTransInfExcDet) throws ExcecaoErroCAD 
    {
        String colCorrente = "";
        try {                
            colCorrente = Data_Hora_Altr; 
            // The same column is read twice, once as a date and once as a time, and the two are
            // joined into one date-with-time value.
            Data dataUltAlteracao   = ConversorTiposBanco.transformaData(rsTransInfExcDet.getDate(Data_Hora_Altr));
            colCorrente = Data_Hora_Altr; 
            Hora horaAlter          = ConversorTiposBanco.transformaHora(rsTransInfExcDet.getTime(Data_Hora_Altr));
            dataUltAlteracao.setHora(horaAlter);
            ((ObjetoCadastro) transacao).setDataUltimaAlteracao(dataUltAlteracao);
            
            // Only the date part of the inclusion timestamp is kept, because it is read with
            // getDate.
            colCorrente = Data_Hora_Incl;
            ((ObjetoCadastro) transacao).setDataInicioValidade(ConversorTiposBanco.transformaData(rsTransInfExcDet.getDate(Data_Hora_Incl)));
            
            colCorrente = COL_STATUS;
            transacao.setStatus(rsTransInfExcDet.getString(COL_STATUS));
            
            colCorrente = COL_DATA_ABERTURA;
            Data dataAbertura = ConversorTiposBanco.transformaData(rsTransInfExcDet.getDate(COL_DATA_ABERTURA));
            colCorrente = COL_DATA_ABERTURA;
            Hora horaAbertura = ConversorTiposBanco.transformaHora(rsTransInfExcDet.getTime(COL_DATA_ABERTURA));
            // The time is attached only when both the date part and the time part are non-null;
            // otherwise the date is stored as it was read.
            if (dataAbertura!=null && horaAbertura!=null) {
            	dataAbertura.setHora(horaAbertura);
            }
            transacao.setDataAbertura(dataAbertura);
                        
            colCorrente = COL_IND_PROCESSADO_SP;
            // Both indicator columns are stored as strings and turned into booleans by
            // stringToBoolean.
            transacao.setProcessadoSP(ConversorTiposBanco.stringToBoolean(rsTransInfExcDet.getString(COL_IND_PROCESSADO_SP)));
           
            colCorrente = COL_IND_ORIGEM_TRANS_COMP;
            transacao.setOrigemTransacao(ConversorTiposBanco.stringToBoolean(rsTransInfExcDet.getString(COL_IND_ORIGEM_TRANS_COMP)));            
            
            colCorrente = COL_NUMERO_VERSAO;
            ((ObjetoCadastro) transacao).setNumeroVersao(rsTransInfExcDet.getInt(COL_NUMERO_VERSAO));
            
            // This has to be the last read from the result set, because it advances the cursor.
            transacao.setInformeExcecao(montaConjInfExcecao(rsTransInfExcDet));
            
            // Copies only the opening time onto the transaction's main date, and leaves that
            // date's day unchanged.
            if (transacao.getDataAbertura()!=null && transacao.getDataAbertura().getHora()!=null) {
                transacao.getData().setHora(transacao.getDataAbertura().getHora());
            }
            
        } catch (SQLException sqle) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("","","COLUNA CORRENTE: " + colCorrente,sqle));
        } catch (ExcecaoLocal e) {
            // An ExcecaoLocal raised by any call in the block is wrapped as it is, without a
            // column name.
            throw new ExcecaoErroCAD(e);
        }
        return transacao;
    }

}
