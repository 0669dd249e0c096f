/*
 * Stores the emulated fiscal data carried by a TransacaoDadosFiscaisEmulados in relational tables,
 * acting as one handler of the HandlerObject2Db chain. The handler receives the object and a
 * connection. The entry path does three things in order: it looks up the header row keyed by
 * store, component and movement date; it checks the incoming counters against that row, or against
 * the row for a shifted date; it then inserts a new header or updates the existing one, and writes
 * the payment-method and ICMS-rate child rows. When the check fails, nothing is written, and a
 * MensagemContadoresInconsistentes is sent to the component's configured host and port instead.
 * Every statement comes from a named template, and each SQLException is wrapped in ExcecaoErroCAD
 * together with the SQL text that failed.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transDadosFiscaisEmulados;

import com.fensaro.info.datas.Data;
import com.fensaro.info.emulador.Emulador;
import com.fensaro.info.emulador.EmuladorAliquotaICMS;
import com.fensaro.info.emulador.EmuladorMeioPagamento;
import com.fensaro.info.mensagens.epSc.MensagemContadoresInconsistentes;
import com.fensaro.info.parametrizacoes.ChaveConfComponente;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.operacional.TransacaoDadosFiscaisEmulados;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A single instance serves every call and keeps no per-call data, so the emulator and the
 * connection travel only through method parameters.
 */
public class HandlerInclTransDadosFiscaisEmulados extends HandlerObject2Db {

    /**
     * Shared instance, created by the first call to getMyInstance.
     */
    private static HandlerObject2Db handlerInstance = null;

    /**
     * Private so that instances are obtained only through getMyInstance.
     */
    private HandlerInclTransDadosFiscaisEmulados() {
    }
    
    /**
     * Chain entry point; it delegates all work, and objects of any type other than
     * TransacaoDadosFiscaisEmulados are ignored without error.
     */
    public void executeObject2DB(ObjetoCadastro objetoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD,
            ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
        insertOrUpdateDadosEmuladorMeioPagamento(objetoPersistente, conexaoBanco);
    }

    public static HandlerObject2Db getMyInstance() {
        // Created on the first call and returned unchanged on later calls.
        if (handlerInstance == null) {
            handlerInstance = new HandlerInclTransDadosFiscaisEmulados();
        }
        return handlerInstance;
    }

    /**
     * Decides between insert, update and notification, using the store/component/date key taken
     * from the transaction's Emulador.
     */
    private void insertOrUpdateDadosEmuladorMeioPagamento(ObjetoCadastro objetoPersistente, Connection conexaoBanco)
            throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {

        if (objetoPersistente instanceof TransacaoDadosFiscaisEmulados) {
            TransacaoDadosFiscaisEmulados transacao = (TransacaoDadosFiscaisEmulados) objetoPersistente;
            Emulador emulador = transacao.getEmulador();
            // Existence is read before validation; both run the same CONSULTA template, but the
            // validation may also look up a second date.
            boolean flagExiste = existeTransacaoEmulador(emulador, conexaoBanco);
            // Passing true allows exactly one fallback lookup on a shifted date when no row exists
            // for the emulator's own date.
            boolean passouPelaValidacao = isInformacaoTransacaoEmuladorValida(emulador, conexaoBanco, true);
            
            if (passouPelaValidacao) {
                if (!flagExiste) {
                    insertDadosEmulados(emulador, conexaoBanco);
                } else {
                    updateDadosEmulados(emulador, conexaoBanco);
                }
            } else {
            	// Only the store and component codes reach the notification, where they select the
            	// destination; the message object itself is built empty.
            	enviaMensagemPDV(emulador.getCodigoLoja(), emulador.getCodigoComponente());
            }
        }
    }

    
    /**
     * Replaces stored data for an existing key: child rows are deleted, the header row is updated,
     * then child rows are reinserted from the emulator's lists.
     */
    private void updateDadosEmulados(Emulador emulador, Connection conexaoBanco) throws ExcecaoDadoInvalido,
            ExcecaoErroCAD, ExcecaoObjetoInexistente {

        PreparedStatement pstmt = null;
        String templateUpdate = "";
        try {

        	// Child rows are cleared before reinsertion so the stored set matches the emulator's
        	// current lists instead of adding to the old rows; if the lists are empty or null, the
        	// update leaves no child rows at all.
        	deleteDadosEmuladosMeiosPagamento( emulador,  conexaoBanco);
            
        	deleteDadosEmuladosAliquotasIcms( emulador,  conexaoBanco);
            
            // The template text is kept in templateUpdate so that the catch block can report which
            // statement failed.
            pstmt = conexaoBanco.prepareStatement(templateUpdate = GerenciadorTemplateStatement.getTemplate("UPDATE_TRANS_DADOS_FISCAIS_EMULADOS"));
            String loja = emulador.getCodigoLoja();
            String componente = emulador.getCodigoComponente();
            Data dtMovimento = emulador.getDataMovimento();
            String coo = emulador.getCOO();
            long contadorRelatorioZ = emulador.getContadorRelatorioZ();
            long contadorNFCeCancelada = emulador.getContadorNFCeCancelada();
            CSIBigDecimal valorGT = emulador.getValorGT();
            CSIBigDecimal valorVendaBruta = emulador.getValorVendaBruta();
            CSIBigDecimal valorTotalCancelamentoICMS = emulador.getValorTotalCancelamentoICMS();
            CSIBigDecimal valorTotalDescontoICMS = emulador.getValorTotalDescontoICMS();
            CSIBigDecimal valorTotalVendaLiquida = emulador.getValorTotalVendaLiquida();
            CSIBigDecimal valorTotalTroco = emulador.getValorTotalTroco();
            long estadoFiscal = emulador.getEstadoFiscal();

            // Missing monetary totals are written as zero; the counters are primitive longs and
            // need no default.
            if (valorGT == null) {
                valorGT = CSIBigDecimal.ZERO;
            }

            if (valorVendaBruta == null) {
                valorVendaBruta = CSIBigDecimal.ZERO;
            }

            if (valorTotalCancelamentoICMS == null) {
                valorTotalCancelamentoICMS = CSIBigDecimal.ZERO;
            }

            if (valorTotalDescontoICMS == null) {
                valorTotalDescontoICMS = CSIBigDecimal.ZERO;
            }

            if (valorTotalVendaLiquida == null) {
                valorTotalVendaLiquida = CSIBigDecimal.ZERO;
            }
            
            if (valorTotalTroco == null) {
                valorTotalTroco = CSIBigDecimal.ZERO;
            }
            
            // Values are bound at 1 to 10 and the key columns last at 11 to 13, whereas the insert
            // binds the key first; the template's placeholder order must match this layout.
            pstmt.setString(1, coo);
            pstmt.setLong(2, contadorRelatorioZ);
            pstmt.setLong(3, contadorNFCeCancelada);

            setCSIBigDecimal(4, pstmt, valorGT);
            setCSIBigDecimal(5, pstmt, valorVendaBruta);
            setCSIBigDecimal(6, pstmt, valorTotalCancelamentoICMS);
            setCSIBigDecimal(7, pstmt, valorTotalDescontoICMS);
            setCSIBigDecimal(8, pstmt, valorTotalVendaLiquida);
            // estadoFiscal sits between valorTotalVendaLiquida and valorTotalTroco in both the
            // update and the insert.
            pstmt.setLong(9, estadoFiscal);
            setCSIBigDecimal(10, pstmt, valorTotalTroco);
            
            
            pstmt.setString(11, loja);
            pstmt.setString(12, componente);
            pstmt.setDate(13, ConversorTiposBanco.toSqlDate(dtMovimento));

            pstmt.executeUpdate();
            
	            // Children are inserted only after the header row has been updated, each list
	            // through its own statement.
	            ArrayList aliquotasPagamentos = emulador.getAliquotasICMS();
	            ArrayList meiosPagamentos     = emulador.getMeiosPagamento();
	            // A null or empty list skips the insert, so the deleted rows stay deleted.
	            if(meiosPagamentos!=null && meiosPagamentos.size()>0 ){
	            	insertDadosEmuladorMeioPagamento (conexaoBanco, meiosPagamentos);
	            }
	            
	            
	            if(aliquotasPagamentos!=null && aliquotasPagamentos.size()>0 ){
	            	insertDadosEmuladorAliquotaIcms (conexaoBanco, aliquotasPagamentos);
	            }
	            
        } catch (SQLException sqle) {
            // Empty message fields; the failing SQL text and the cause are what the exception
            // carries.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateUpdate, sqle));
        } finally {
            closeStatement( pstmt);
        }
    }
    
    
    
    /**
     * Deletes every payment-method row for the emulator's store, component and date, bound in that
     * order.
     */
    private void deleteDadosEmuladosMeiosPagamento(Emulador emulador, Connection conexaoBanco)
            throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
    	
        PreparedStatement pstmt = null;
        String templateDelMeiosPagto = "";
        try {
            pstmt = conexaoBanco.prepareStatement(templateDelMeiosPagto = GerenciadorTemplateStatement.getTemplate("DELETE_TRANS_DADOS_FISCAIS_EMULADOS_MEIO_PAGAMENTO"));
            String loja = emulador.getCodigoLoja();
            String componente = emulador.getCodigoComponente();
            Data dtMovimento = emulador.getDataMovimento();

            pstmt.setString(1, loja);
            pstmt.setString(2, componente);
            pstmt.setDate(3, ConversorTiposBanco.toSqlDate(dtMovimento));

            pstmt.executeUpdate();
        } catch (SQLException sqle) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateDelMeiosPagto, sqle));
        } finally {
            closeStatement( pstmt);
        }
    }
    
    /**
     * Deletes every ICMS-rate row for the same key and in the same parameter order as the
     * payment-method delete.
     */
    private void deleteDadosEmuladosAliquotasIcms(Emulador emulador, Connection conexaoBanco) throws ExcecaoDadoInvalido,
            ExcecaoErroCAD, ExcecaoObjetoInexistente {
    	
        PreparedStatement pstmt = null;
        String templateDelMeiosPagto = "";
        try {
            pstmt = conexaoBanco.prepareStatement(templateDelMeiosPagto = GerenciadorTemplateStatement.getTemplate("DELETE_TRANS_DADOS_FISCAIS_EMULADOS_ALIQUOTA_ICMS"));
            String loja = emulador.getCodigoLoja();
            String componente = emulador.getCodigoComponente();
            Data dtMovimento = emulador.getDataMovimento();

            pstmt.setString(1, loja);
            pstmt.setString(2, componente);
            pstmt.setDate(3, ConversorTiposBanco.toSqlDate(dtMovimento));

            pstmt.executeUpdate();
        } catch (SQLException sqle) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateDelMeiosPagto, sqle));
        } finally {
            closeStatement( pstmt);
        }
    }
    
    /**
     * Inserts a new header row, then the child rows for both lists.
     */
    private void insertDadosEmulados(Emulador emulador, Connection conexaoBanco) throws ExcecaoDadoInvalido,
            ExcecaoErroCAD, ExcecaoObjetoInexistente {

        PreparedStatement pstmt = null;
        String templateCorrente = "";
        try {
            pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_DADOS_FISCAIS_EMULADOS"));
            String loja = emulador.getCodigoLoja();
            String componente = emulador.getCodigoComponente();
            Data dtMovimento = emulador.getDataMovimento();
            String coo = emulador.getCOO();
            long estadoFiscal = emulador.getEstadoFiscal();
            long contadorRelatorioZ = emulador.getContadorRelatorioZ();
            long contadorNFCeCancelada = emulador.getContadorNFCeCancelada();
            CSIBigDecimal valorGT = emulador.getValorGT();
            CSIBigDecimal valorVendaBruta = emulador.getValorVendaBruta();
            CSIBigDecimal valorTotalCancelamentoICMS = emulador.getValorTotalCancelamentoICMS();
            CSIBigDecimal valorTotalDescontoICMS = emulador.getValorTotalDescontoICMS();
            CSIBigDecimal valorTotalVendaLiquida = emulador.getValorTotalVendaLiquida();
            CSIBigDecimal valorTotalTroco = emulador.getValorTotalTroco();
            
            // The child lists are read up front and inserted only after the header insert
            // succeeds.
            ArrayList aliquotasPagamentos = emulador.getAliquotasICMS();
            ArrayList meiosPagamentos     = emulador.getMeiosPagamento();
  
            
            if (valorGT == null) {
                valorGT = CSIBigDecimal.ZERO;
            }

            if (valorVendaBruta == null) {
                valorVendaBruta = CSIBigDecimal.ZERO;
            }

            if (valorTotalCancelamentoICMS == null) {
                valorTotalCancelamentoICMS = CSIBigDecimal.ZERO;
            }

            if (valorTotalDescontoICMS == null) {
                valorTotalDescontoICMS = CSIBigDecimal.ZERO;
            }

            if (valorTotalVendaLiquida == null) {
                valorTotalVendaLiquida = CSIBigDecimal.ZERO;
            }
            
            if (valorTotalTroco == null) {
                valorTotalTroco = CSIBigDecimal.ZERO;
            }


            // The key takes 1 to 3, and the remaining values follow in the update's order shifted
            // by three; for example, coo moves from 1 to 4 and valorTotalTroco from 10 to 13.
            pstmt.setString(1, loja);
            pstmt.setString(2, componente);
            pstmt.setDate(3, ConversorTiposBanco.toSqlDate(dtMovimento));
            pstmt.setString(4, coo);
            pstmt.setLong(5, contadorRelatorioZ);
            pstmt.setLong(6, contadorNFCeCancelada);

            setCSIBigDecimal(7, pstmt, valorGT);
            setCSIBigDecimal(8, pstmt, valorVendaBruta);
            setCSIBigDecimal(9, pstmt, valorTotalCancelamentoICMS);
            setCSIBigDecimal(10, pstmt, valorTotalDescontoICMS);
            setCSIBigDecimal(11, pstmt, valorTotalVendaLiquida);
            pstmt.setLong(12, estadoFiscal);
            setCSIBigDecimal(13, pstmt, valorTotalTroco);
            
            pstmt.executeUpdate();
            
            if(meiosPagamentos!=null && meiosPagamentos.size()>0 ){
            	insertDadosEmuladorMeioPagamento (conexaoBanco, meiosPagamentos);
            }
            
            
            if(aliquotasPagamentos!=null && aliquotasPagamentos.size()>0 ){
            	insertDadosEmuladorAliquotaIcms (conexaoBanco, aliquotasPagamentos);
            }
            
        } catch (SQLException sqle) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
        } finally {
            closeStatement( pstmt);
        }
    }
    
    /**
     * Inserts one row per element through a single reused prepared statement; the key columns come
     * from each child object, not from the header emulator.
     */
    private void insertDadosEmuladorMeioPagamento(Connection conexaoBanco, ArrayList meiosPagamento)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

        PreparedStatement pstmt = null;
        String templateCorrente = "";
        String templateDadosEmuladorMeioPagamento = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_DADOS_FISCAIS_EMULADOS_MEIO_PAGAMENTO");

        try {
        	if(pstmt == null){
        	   pstmt = conexaoBanco.prepareStatement(templateDadosEmuladorMeioPagamento);  
        	   templateCorrente = templateDadosEmuladorMeioPagamento;
        	}	
            
            // The list must hold only EmuladorMeioPagamento; any other element throws
            // ClassCastException, which is not converted to ExcecaoErroCAD.
            for (Iterator iterator = meiosPagamento.iterator(); iterator.hasNext();) {
                EmuladorMeioPagamento emuladorMeioPagamento = (EmuladorMeioPagamento) iterator.next();

                String loja 			   = emuladorMeioPagamento.getCodigoLoja();
                String componente  		   = emuladorMeioPagamento.getCodigoComponente();
                Data dtMovimento  		   = emuladorMeioPagamento.getDataMovimento();
                String codMeioPagamento    = emuladorMeioPagamento.getCodigoMeioPagamento();
                CSIBigDecimal valorPagamento = emuladorMeioPagamento.getValorPagamento();

                pstmt.setString(1, loja);
                pstmt.setString(2, componente);
                pstmt.setDate(3, ConversorTiposBanco.toSqlDate(dtMovimento));
                pstmt.setString(4, codMeioPagamento);
                setCSIBigDecimal(5, pstmt, valorPagamento);
                
                // One executeUpdate per element; if a later element fails, whether the earlier
                // inserts persist depends on the connection's transaction handling.
                pstmt.executeUpdate();
                // Clears the bound values so none carry over to the next element.
                pstmt.clearParameters();
            }
        } catch (SQLException e) {
        	e.printStackTrace();
            // The message includes this handler's toString and the table concerned, so
            // payment-method failures can be told apart from ICMS-rate failures.
            throw new ExcecaoErroCAD(new ExcecaoLocal(this + " ::::::: erro em EMULADOR_MEIOS_PAGAMENTO ", "",
                    templateCorrente, e));
        } finally {
            closeStatement(pstmt);
        }
    }
    
    /**
     * Same pattern as the payment-method insert, one row per EmuladorAliquotaICMS, with the code
     * and value of each rate.
     */
    private void insertDadosEmuladorAliquotaIcms(Connection conexaoBanco, ArrayList aliquotasICMS) throws ExcecaoErroCAD,
            ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

        PreparedStatement pstmt = null;
        String templateCorrente = "";
        String templateDadosEmuladorAliquotaIcms = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_DADOS_FISCAIS_EMULADOS_ALIQUOTA_ICMS");

        try {
        	if(pstmt == null){
        	   pstmt = conexaoBanco.prepareStatement(templateDadosEmuladorAliquotaIcms);  
        	   templateCorrente = templateDadosEmuladorAliquotaIcms;
        	}	
            
            // Elements must be EmuladorAliquotaICMS; any other type throws ClassCastException,
            // which is not wrapped.
            for (Iterator iterator = aliquotasICMS.iterator(); iterator.hasNext();) {
                EmuladorAliquotaICMS emuladorAliquotaICMS = (EmuladorAliquotaICMS) iterator.next();

                String loja 			   = emuladorAliquotaICMS.getCodigoLoja();
                String componente  		   = emuladorAliquotaICMS.getCodigoComponente();
                Data dtMovimento  		   = emuladorAliquotaICMS.getDataMovimento();
                String codigoAliquota      = emuladorAliquotaICMS.getCodigoAliquota();
                CSIBigDecimal valorAliquota = emuladorAliquotaICMS.getValorAliquota();

                pstmt.setString(1, loja);
                pstmt.setString(2, componente);
                pstmt.setDate(3, ConversorTiposBanco.toSqlDate(dtMovimento));
                pstmt.setString(4, codigoAliquota);
                setCSIBigDecimal(5, pstmt, valorAliquota);
                
                pstmt.executeUpdate();
                pstmt.clearParameters();
            }
        } catch (SQLException e) {
        	e.printStackTrace();
            throw new ExcecaoErroCAD(new ExcecaoLocal(this + " ::::::: erro em EMULADOR_ALIQUOTA_ICMS ", "",
                    templateCorrente, e));
        } finally {
            closeStatement(pstmt);
        }
    }
    
    /**
     * Returns true when the lookup finds at least one row for the emulator's key; only the
     * presence of a first row matters.
     */
    private boolean existeTransacaoEmulador(Emulador emulador, Connection conexaoBanco) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {

        String sqlBusca              = GerenciadorTemplateStatement.getTemplate("CONSULTA_TRANS_DADOS_FISCAIS_EMULADOS");
        String codigoLoja            = emulador.getCodigoLoja();
        Data   dataTransacao         = emulador.getDataMovimento();
        String numeroComponente      = emulador.getCodigoComponente();

        PreparedStatement statement = null;
        ResultSet resConsulta = null;

        try {
            try {
                statement = conexaoBanco.prepareStatement(sqlBusca);
                // This query binds store, date, component, an order that differs from the delete
                // templates (store, component, date).
                statement.setString(1, codigoLoja);
                setData(2, statement, dataTransacao);
                statement.setString(3, numeroComponente);
                resConsulta = statement.executeQuery();
                if(!resConsulta.next()) return false;
                else return true;
            } catch (SQLException e) {
                throw new ExcecaoErroCAD(new ExcecaoLocal("", "", sqlBusca, e));
            }
        } finally {
            closeStatement( statement);
        }
    }
    
    /**
     * Accepts the incoming data when the stored row's COO and Z-report counter are not above the
     * emulator's values and the stored GT is not greater than the emulator's GT. For example,
     * stored COO 120, Z 5, GT 1000.00 against incoming COO 125, Z 5, GT 1050.00 gives true, while
     * an incoming COO of 119 gives false.
     */
    private boolean isInformacaoTransacaoEmuladorValida(Emulador emulador, Connection conexaoBanco, boolean consultarDiaAnterior)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

        String sqlBusca              = GerenciadorTemplateStatement.getTemplate("CONSULTA_TRANS_DADOS_FISCAIS_EMULADOS");
        String codigoLoja            = emulador.getCodigoLoja();
        Data   dataTransacao         = emulador.getDataMovimento();
        String numeroComponente      = emulador.getCodigoComponente();

        PreparedStatement statement = null;
        ResultSet resConsulta = null;

        try{
            statement = conexaoBanco.prepareStatement(sqlBusca);
            statement.setString(1, codigoLoja);
            setData(2, statement, dataTransacao);
            statement.setString(3, numeroComponente);
            resConsulta = statement.executeQuery();
            if(resConsulta.next()){
                // COO is read as text and parsed as a long, on both sides; a non-numeric value
                // throws NumberFormatException, which is not wrapped.
                long coo                               = Long.parseLong(resConsulta.getString("COO"));
                long qtdReducoes                       = resConsulta.getLong("CONT_RELATORIO_Z");
                CSIBigDecimal valorGT                  = new CSIBigDecimal(resConsulta.getString("VAL_GT"));

                long cooEmulador                       = Long.parseLong(emulador.getCOO());
            
                // Only these three fields are compared; contadorNFCeCancelada and the other totals
                // do not affect the result.
                if((coo <= cooEmulador) && (qtdReducoes <= emulador.getContadorRelatorioZ()) && (!valorGT.greater(emulador.getValorGT()))) return true;
                else{
                    return false;
                }
            }else if(!consultarDiaAnterior){
            	return true;
            }
            else{
                 // The shifted lookup works on the object returned by ObjetoClonavel.clone instead
                 // of changing emulador, whose date the insert or update uses afterwards. Example:
                 // with no row for date D, the check queries D.somaDias(1); if that also finds
                 // nothing, the result is true, otherwise the found row is compared as above.
                 Emulador emuladorDiaAnterior = (Emulador) ObjetoClonavel.clone(emulador);
                 emuladorDiaAnterior.setDataMovimento(emulador.getDataMovimento().somaDias(1));
                 // Passing false stops the recursion after this one extra lookup.
                 return isInformacaoTransacaoEmuladorValida(emuladorDiaAnterior, conexaoBanco, false);
            }
        }catch(SQLException e){
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", sqlBusca, e));
        } finally {
            closeStatement( statement);
        }
    }
    
    
    /**
     * Looks up the component configuration by store and component; any failure is printed and
     * turned into a null return.
     */
    private ConfComponente getConfComponente(String numeroLoja, String codigoComponente){
		try {
			return FabricaDALGeral.getCadastroConfComponente().busca(new ChaveConfComponente(numeroLoja, codigoComponente));
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return null;
	}

	/**
	 * Builds the destination from the configured component name and port, with the port turned
	 * into a string by concatenation. It throws ExcecaoParametroInvalido with code CN001 when the
	 * configuration or its communication settings are missing, and returns null if the Servico
	 * constructor rejects them.
	 */
	private Servico getServico(ConfComponente confComponente) throws ExcecaoParametroInvalido {
		if( confComponente != null && confComponente.getConfComunicacao() != null ){
			Servico servico = null;
			String endereco = confComponente.getConfComunicacao().getNomeComponente();
			String porta    = confComponente.getConfComunicacao().getPortaComponente() + "";
			
			try {
				servico = new Servico(new Host(endereco), porta);
			} catch (ExcecaoParametroInvalido e1) {
				e1.printStackTrace();
			}
			
			return servico;
		}else{
			// The detail text ends in "null" only when the configuration itself is missing; when
			// only the communication settings are missing, nothing is appended.
			throw new ExcecaoParametroInvalido("CN001", "IP/Porta PDV=" + (confComponente==null?"null":""));
		}
		
	}
	
	/**
	 * Sends the inconsistency message to the component. Any exception ends the method quietly, so
	 * a failed notification never propagates to executeObject2DB, which then returns normally
	 * having written nothing.
	 */
	private void enviaMensagemPDV( String codigoLoja, String codigoComponente){
		try{
			ConfComponente confComponente = getConfComponente(codigoLoja, codigoComponente);
			
			MensagemContadoresInconsistentes mensagem =null;
			mensagem = new MensagemContadoresInconsistentes ();

			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: pegando o controlador de mensagens");
			ControladorDeMensagens controladorDeMensagens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
	        System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: controlador de mensagens--> " + controladorDeMensagens);
	        
	        // A null configuration throws here, and a null servico fails on the next line; both
	        // land in the outer catch.
	        Servico servicoLoja = getServico(confComponente);
	        
	        System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: servicoLoja.getHost().getEndereco()--> " + servicoLoja.getHost().getEndereco());
	        System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: servicoLoja.getIdentificadorServico()--> " + servicoLoja.getIdentificadorServico());
	        // Delivery goes through the shared ControladorDeMensagens instance to the host and
	        // port resolved above.
	        controladorDeMensagens.enviaMensagem(mensagem, servicoLoja);
		}catch (Exception e) {
			return;
		}
	}
	
	
}
