package com.fensaro.services.dal.relacional.resumo;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ConjuntoTotalFx;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.TotalFx;
import com.fensaro.info.consultas.TotalFz;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.DadosNotasFiscais;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;

public class RepositorioResumoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioResumos {

    /**
     * Writes one row per (Fx total, payment form) pair from each TotalFx receipt map, all linked
     * to seqInternoResConsist. Null sets, null maps and null keys or values are skipped silently,
     * so an empty summary writes nothing. The statement is prepared once and reused for every row.
     */
    private void mapeaDadosFxReceb(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con, String codTemplate) throws ExcecaoErroCAD {
        PreparedStatement pStmtFxReceb = null;
        String comando = "";
        try {
            ConjuntoTotalFx conjTotFx = resumoConsistencia.getTotalFx();
            TotalFx totalFx = null;
            // Preparing only after a non-null enumeration is found avoids opening a statement when
            // there are no Fx totals.
            if (conjTotFx != null) {
                Enumeration enumTotFx = conjTotFx.elementos();
                if (enumTotFx != null) {
                    comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
                    pStmtFxReceb = con.prepareStatement(comando);
                    while (enumTotFx.hasMoreElements()) {
                        totalFx = (TotalFx) enumTotFx.nextElement();
                        CSIHashMap mapRecebimentos = totalFx.getFxRecebimento();
                        if (mapRecebimentos != null) {
                            Enumeration enumRecebimentos = mapRecebimentos.keys();
                            ChaveInteira chaveForma = null;
                            CSIBigDecimal valorReceb = null;
                            if (enumRecebimentos != null) {
                                while (enumRecebimentos.hasMoreElements()) {
                                    chaveForma = (ChaveInteira) enumRecebimentos.nextElement();
                                    valorReceb = (CSIBigDecimal) mapRecebimentos.get(chaveForma);
                                    if (chaveForma != null && valorReceb != null) {
                                        // Clearing parameters before each row stops a value from
                                        // the previous row from leaking into this one if a later
                                        // binding is ever made conditional.
                                        pStmtFxReceb.clearParameters();
                                        // The amount is sent as a double, unlike the Fz methods
                                        // that use setCSIBigDecimal, so decimal precision beyond
                                        // what a double holds is lost here.
                                        pStmtFxReceb.setDouble(1, valorReceb.doubleValue());
                                        pStmtFxReceb.setLong(2, seqInternoResConsist);
                                        pStmtFxReceb.setInt(3, totalFx.getNumero());
                                        pStmtFxReceb.setInt(4, chaveForma.getValor());
                                        pStmtFxReceb.executeUpdate();
                                    }
                                }//while
                            }
                        }
                    }//while
                }
            }
        } catch (ExcecaoObjetoInexistente e) {
            // ExcecaoObjetoInexistente, from template lookup or the model getters, is wrapped so
            // callers only deal with ExcecaoErroCAD.
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            // SQL failures are handed to the SQL error handler together with the command text so
            // the error can be mapped; if the template lookup itself failed, comando is still the
            // empty string.
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally {
            // Always closes the statement, including when it was never prepared and is still null.
            this.closeStatement(pStmtFxReceb);
        }
    }

    /**
     * Same shape as mapeaDadosFxReceb, but reads each TotalFx withdrawal (sangria) map; the
     * parameter order 1 value, 2 sequence, 3 Fx number, 4 form must match the template.
     */
    private void mapeaDadosFxSangria(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con, String codTemplate) throws ExcecaoErroCAD {
        PreparedStatement pStmtFxReceb = null;
        String comando = "";
        try {
            ConjuntoTotalFx conjTotFx = resumoConsistencia.getTotalFx();
            TotalFx totalFx = null;
            if (conjTotFx != null) {
                Enumeration enumTotFx = conjTotFx.elementos();
                if (enumTotFx != null) {
                    comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
                    pStmtFxReceb = con.prepareStatement(comando);
                    while (enumTotFx.hasMoreElements()) {
                        totalFx = (TotalFx) enumTotFx.nextElement();
                        CSIHashMap mapSangria = totalFx.getFxSangria();
                        if (mapSangria != null) {
                            Enumeration enumSangria = mapSangria.keys();
                            ChaveInteira chaveForma = null;
                            CSIBigDecimal valorSangria = null;
                            if (enumSangria != null) {
                                while (enumSangria.hasMoreElements()) {
                                    chaveForma = (ChaveInteira) enumSangria.nextElement();
                                    valorSangria = (CSIBigDecimal) mapSangria.get(chaveForma);
                                    if (chaveForma != null && valorSangria != null) {
                                        pStmtFxReceb.clearParameters();
                                        pStmtFxReceb.setDouble(1, valorSangria.doubleValue());
                                        pStmtFxReceb.setLong(2, seqInternoResConsist);
                                        pStmtFxReceb.setInt(3, totalFx.getNumero());
                                        pStmtFxReceb.setInt(4, chaveForma.getValor());
                                        pStmtFxReceb.executeUpdate();
                                    }
                                }//while
                            }
                        }
                    }//while
                }
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally {
            this.closeStatement(pStmtFxReceb);
        }
    }

    /**
     * Writes at most one row for the summary's TotalFz; with no TotalFz nothing is prepared or
     * executed. The summary sequence goes last, in position 13, after the twelve data columns.
     */
    private void mapeaDadosFz(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con, String codTemplate) throws ExcecaoErroCAD {
        PreparedStatement pStmtFz = null;
        String comando = "";
        try {
            TotalFz totalFz = resumoConsistencia.getTotalFz();
            if (totalFz != null) {
                comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
                pStmtFz = con.prepareStatement(comando);
                pStmtFz.clearParameters();
                pStmtFz.setInt(1, totalFz.getNumero());
                pStmtFz.setString(2, totalFz.getNumeroComponente());
                pStmtFz.setTime(3, ConversorTiposBanco.toSqlTime(totalFz.getFzHora()));
                pStmtFz.setInt(4, totalFz.getFzTotalClientes());
                setCSIBigDecimal(pStmtFz, 5, totalFz.getFzFundoTroco());
                pStmtFz.setString(6, totalFz.getFzCupomInicial());
                setCSIBigDecimal(pStmtFz, 7, totalFz.getFzCancelamentos());
                setCSIBigDecimal(pStmtFz, 8, totalFz.getFzGT());
                setCSIBigDecimal(pStmtFz, 9, totalFz.getTotalFiscal());
                setCSIBigDecimal(pStmtFz, 10, totalFz.getTotalDesconto());
                setCSIBigDecimal(pStmtFz, 11, totalFz.getTotalEncargo());
                setCSIBigDecimal(pStmtFz, 12, totalFz.getValorTotalImposto());
                pStmtFz.setLong(13, seqInternoResConsist);
                pStmtFz.executeUpdate();
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally {
            this.closeStatement(pStmtFz);
        }
    }

    /**
     * Returns the update count of the single fiscal-data statement, or 0 when there is no TotalFz
     * or no DadosFiscais.
     */
    private int mapeaDadosFzFiscais(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con, String codTemplate) throws ExcecaoErroCAD {
        int totalRegAlter = 0;
        PreparedStatement pStmtDadosFiscais = null;
        String comando = "";
        DadosFiscais dadosFiscais = null;
        DadosNotasFiscais dadosNota = null;
        try {
            TotalFz totalFz = resumoConsistencia.getTotalFz();
            if (totalFz != null) {
                comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
                // The statement is prepared as soon as TotalFz exists, even if it has no
                // DadosFiscais; in that case nothing is executed and the method returns 0.
                pStmtDadosFiscais = con.prepareStatement(comando);
                dadosFiscais = totalFz.getDadosFiscais();
                if (dadosFiscais != null) {
                    pStmtDadosFiscais.clearParameters();
                    pStmtDadosFiscais.setString(1, dadosFiscais.getCupomInicioDia());
                    pStmtDadosFiscais.setString(2, dadosFiscais.getCupomFinalDia());
                    pStmtDadosFiscais.setInt(3, dadosFiscais.getQtdeReducoesDia());
                    setCSIBigDecimal(pStmtDadosFiscais, 4, dadosFiscais.getTotalValorCancelado());
                    setCSIBigDecimal(pStmtDadosFiscais, 5, dadosFiscais.getTotalValorDescontoDia());
                    pStmtDadosFiscais.setInt(6, dadosFiscais.getCancelamentosDia());
                    setCSIBigDecimal(pStmtDadosFiscais, 7, dadosFiscais.getGtDia());
                    setCSIBigDecimal(pStmtDadosFiscais, 8, dadosFiscais.getGtDiaAnterior());
                    pStmtDadosFiscais.setInt(9, dadosFiscais.getEstouroGtDia());
                    setCSIBigDecimal(pStmtDadosFiscais, 10, dadosFiscais.getVendaBruta());
                    // When the day has no note data, positions 11 to 14 are bound as typed NULLs
                    // so the statement always has all 16 parameters set; skipping them would leave
                    // parameters unbound and fail at execute time.
                    if ((dadosNota = dadosFiscais.getDadosNotasFiscaisDia()) != null) {
                        pStmtDadosFiscais.setString(11, dadosNota.getNotaInicial());
                        pStmtDadosFiscais.setString(12, dadosNota.getNotaFinal());
                        pStmtDadosFiscais.setString(13, dadosNota.getSerie());
                        setCSIBigDecimal(pStmtDadosFiscais, 14, dadosNota.getTotalValorNotas());
                    } else {
                        pStmtDadosFiscais.setNull(11, java.sql.Types.VARCHAR);
                        pStmtDadosFiscais.setNull(12, java.sql.Types.VARCHAR);
                        pStmtDadosFiscais.setNull(13, java.sql.Types.VARCHAR);
                        pStmtDadosFiscais.setNull(14, java.sql.Types.DOUBLE);
                    }
                    pStmtDadosFiscais.setLong(15, seqInternoResConsist);
                    if (dadosFiscais instanceof DadosFiscaisComNumeroSerieECF) {
                        // The serial-number parameter is only filled from
                        // DadosFiscaisComNumeroSerieECF; any other DadosFiscais subtype binds an
                        // empty string to position 16, never SQL NULL, so the column cannot tell
                        // "no serial" from "not applicable".
                        System.out.println("*******************RepositorioResumoRelacional::mapeaDadosFzFiscais()::dadosFiscais instanceof DadosFiscaisComNumeroSerieECF");
                        DadosFiscaisComNumeroSerieECF dadosECF = (DadosFiscaisComNumeroSerieECF) dadosFiscais;
                        pStmtDadosFiscais.setString(16, dadosECF.getNumeroSerieECF());
                    } else {
                        System.out.println("*******************RepositorioResumoRelacional::mapeaDadosFzFiscais()::dadosFiscais NOT instanceof DadosFiscaisComNumeroSerieECF");
                        pStmtDadosFiscais.setString(16, "");
                    }
                    totalRegAlter = pStmtDadosFiscais.executeUpdate();
                }
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally {
            this.closeStatement(pStmtDadosFiscais);
        }
        return totalRegAlter;
    }

    /**
     * One row per non-null TotalImposto in the Fz tax set; returns the sum of the update counts,
     * for example three taxes each affecting one row give 3.
     */
    private int mapeaDadosFzImposto(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con, String codTemplate) throws ExcecaoErroCAD {
        int totalRegAlter = 0;
        int regAlter = 0;
        PreparedStatement pStmtFzImposto = null;
        String comando = "";
        try {
            TotalFz totalFz = resumoConsistencia.getTotalFz();
            if (totalFz != null) {
                comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
                pStmtFzImposto = con.prepareStatement(comando);
                ConjuntoTotalImposto conjTotImp = totalFz.getTotalImposto();
                if (conjTotImp != null) {
                    Enumeration enumTotImp = conjTotImp.elementos();
                    if (enumTotImp != null) {
                        while (enumTotImp.hasMoreElements()) {
                            TotalImposto totImposto = (TotalImposto) enumTotImp.nextElement();
                            if (totImposto != null) {
                                pStmtFzImposto.clearParameters();
                                setCSIBigDecimal(pStmtFzImposto, 1, totImposto.getValorBruto());
                                setCSIBigDecimal(pStmtFzImposto, 2, totImposto.getValorLiquido());
                                setCSIBigDecimal(pStmtFzImposto, 3, totImposto.getValorBrutoEncargo());
                                setCSIBigDecimal(pStmtFzImposto, 4, totImposto.getValorLiquidoEncargo());
                                setCSIBigDecimal(pStmtFzImposto, 5, totImposto.getValorPercentual());
                                pStmtFzImposto.setString(6, totImposto.getTipoImposto());
                                pStmtFzImposto.setLong(7, seqInternoResConsist);
                                // The count is accumulated per row so callers can compare it with
                                // the number of taxes they expected to be written.
                                regAlter = pStmtFzImposto.executeUpdate();
                                totalRegAlter += regAlter;
                            }
                        }
                    }
                }
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally {
            this.closeStatement(pStmtFzImposto);
        }
        return totalRegAlter;
    }

    /**
     * One row per payment form in the Fz receipt map with a non-null key and value; returns the
     * summed update count, 0 when there is nothing to write.
     */
    private int mapeaDadosFzRecebimento(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con, String codTemplate) throws ExcecaoErroCAD {
        int totalRegAlter = 0;
        int regAlter = 0;
        PreparedStatement pStmtFzReceb = null;
        String comando = "";
        try {
            // Here the template is fetched before the null check on TotalFz, so a missing template
            // fails even when there is nothing to write; the other methods only fetch it once
            // there is data.
            comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
            TotalFz totalFz = resumoConsistencia.getTotalFz();
            if (totalFz != null) {
                pStmtFzReceb = con.prepareStatement(comando);
                CSIHashMap mapFormaReceb = totalFz.getFzRecebimentos();
                if (mapFormaReceb != null) {
                    ChaveInteira chForma = null;
                    CSIBigDecimal valorForma = null;
                    Enumeration enumFormas = mapFormaReceb.keys();
                    if (enumFormas != null) {
                        while (enumFormas.hasMoreElements()) {
                            chForma = (ChaveInteira) enumFormas.nextElement();
                            if (chForma != null) {
                                valorForma = (CSIBigDecimal) mapFormaReceb.get(chForma);
                                if (valorForma != null) {
                                    pStmtFzReceb.clearParameters();
                                    setCSIBigDecimal(pStmtFzReceb, 1, valorForma);
                                    pStmtFzReceb.setLong(2, seqInternoResConsist);
                                    // The form key is bound as text through toString(), while the
                                    // Fx methods bind the same kind of key as an int via
                                    // getValor(); the template for this code must expect a string
                                    // in position 3.
                                    pStmtFzReceb.setString(3, chForma.toString());
                                    regAlter = pStmtFzReceb.executeUpdate();
                                    totalRegAlter += regAlter;
                                }
                            }
                        }//while
                    }
                }
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally {
            this.closeStatement(pStmtFzReceb);
        }
        return totalRegAlter;
    }

    /**
     * Mirrors mapeaDadosFzRecebimento over the Fz withdrawal map, binding the form key as text in
     * position 3.
     */
    private int mapeaDadosFzSangria(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con, String codTemplate) throws ExcecaoErroCAD {
        int totalRegAlter = 0;
        int regAlter = 0;
        PreparedStatement pStmtFzSangria = null;
        String comando = "";
        try {
            TotalFz totalFz = resumoConsistencia.getTotalFz();
            if (totalFz != null) {
                comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
                pStmtFzSangria = con.prepareStatement(comando);
                CSIHashMap mapFormaSangria = totalFz.getFzSangrias();
                if (mapFormaSangria != null) {
                    ChaveInteira chForma = null;
                    CSIBigDecimal valorSangria = null;
                    Enumeration enumFormas = mapFormaSangria.keys();
                    if (enumFormas != null) {
                        while (enumFormas.hasMoreElements()) {
                            chForma = (ChaveInteira) enumFormas.nextElement();
                            if (chForma != null) {
                                valorSangria = (CSIBigDecimal) mapFormaSangria.get(chForma);
                                if (valorSangria != null) {
                                    pStmtFzSangria.clearParameters();
                                    setCSIBigDecimal(pStmtFzSangria, 1, valorSangria);
                                    pStmtFzSangria.setLong(2, seqInternoResConsist);
                                    pStmtFzSangria.setString(3, chForma.toString());
                                    regAlter = pStmtFzSangria.executeUpdate();
                                    totalRegAlter += regAlter;
                                }
                            }
                        }//while
                    }//if enumFormas != null
                }
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally {
            this.closeStatement(pStmtFzSangria);
        }
        return totalRegAlter;
    }

    /**
     * Writes the summary row itself: the consistency flag is converted to its string form, then
     * the component type, last NSU and sequence, then the key values from position 5 on. Unlike
     * the other methods it has no null guard on the summary, and it returns the update count.
     */
    private int mapeaDadosResumoConsistencia(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con, String codTemplate) throws ExcecaoErroCAD {
        PreparedStatement pStmtConsist = null;
        int regAlterados = 0;
        String comando = "";
        try {
            comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
            pStmtConsist = con.prepareStatement(comando);
            pStmtConsist.setString(1, ConversorTiposBanco.booleanToString(resumoConsistencia.isConsistido()));
            pStmtConsist.setString(2, resumoConsistencia.getTipoComponente());
            pStmtConsist.setInt(3, resumoConsistencia.getNsuUltimaTransacao());
            pStmtConsist.setLong(4, seqInternoResConsist);
            // setValoresChave returns the statement and may rebind it; its return value replaces
            // pStmtConsist so the finally block closes whatever is actually used. Key columns
            // start at position 5, after the four fixed values.
            pStmtConsist = setValoresChave(pStmtConsist, (ChaveResumo) resumoConsistencia.getChave(), 5);
            regAlterados = pStmtConsist.executeUpdate();
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally {
            this.closeStatement(pStmtConsist);
        }
        return regAlterados;
    }

}
