/*
 * Stores and reads ECF summary map records in a relational database, keyed by store code and a
 * validity period that is flattened into a start and end date. Insert, update and delete take a
 * connection from the API coupler, while lookup and existence checks go through the auto-begin
 * statement helper and report their outcome to procAutoBeginBusca. SQL text comes from named
 * templates resolved by getTemplate, and getDataVigencia and getVigencia convert between period
 * objects and date pairs in both directions. A separate per-store sequence row is created, read,
 * advanced and overwritten by getUltimoSequencial, consultaSequencial and setSequencial. That row
 * is keyed by 1006 followed by the store code padded to four characters.
 */
package com.fensaro.services.dal.relacional.mapaResumo;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoMapaResumoECF;
import com.fensaro.info.consultas.Vigencia;
import com.fensaro.info.consultas.VigenciaAnual;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.consultas.VigenciaMensal;
import com.fensaro.info.consultas.VigenciaSemanal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.interfaces.mapaResumo.IntRepositorioResumoMapaResumoECF;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Implementação do acesso aos dados do resumo do mapa resumo ECF.
 */

public class    RepositorioResumoMapaResumoECFRelacional extends RepositorioRelacionalGenerico implements
                                                         IntRepositorioResumoMapaResumoECF
{

    /**
     * Template keys: each constant names an SQL statement resolved through getTemplate, so its
     * value must match a template that getTemplate can find.
     */
    private static final String ALTERA_MAPA_RESUMO_ECF = "ALTERA_MAPA_RESUMO_ECF";

    private static final String BUSCA_MAPA_RESUMO_ECF = "BUSCA_MAPA_RESUMO_ECF";

    private static final String CONSULTA_MAPA_RESUMO_ECF = "CONSULTA_MAPA_RESUMO_ECF";

    private static final String CONSULTA_SEQUENCIAS_MAPA_RESUMO_ECF = "CONSULTA_SEQUENCIAS_MAPA_RESUMO_ECF";

    private static final String DELETE_MAPA_RESUMO_ECF = "DELETE_MAPA_RESUMO_ECF";

    /**
     * Numeric prefix used in two ways: inclui uses it as the sequence key for new summary numbers,
     * and the per-store methods put it in front of the padded store code.
     */
    private static final int IDF_RES_MR_ECF = 1006;

    private static final String INCLUI_MAPA_RESUMO_ECF = "INCLUI_MAPA_RESUMO_ECF";

    private static final String INSERE_SEQUENCIAS_MAPA_RESUMO_ECF = "INSERE_SEQUENCIAS_MAPA_RESUMO_ECF";

    private static final String ALTERA_SEQUENCIAL = "ALTERA_SEQUENCIAL";

    private static final String CONSULTA_SEQUENCIAL_MAPA_RESUMO_ECF = "CONSULTA_SEQUENCIAL_MAPA_RESUMO_ECF";
    
    /**
     * Both identifiers go straight to the generic repository. They are read back through
     * getIdfBancoFisico and getIdfBancoLogico on every connection request made here.
     */
    public RepositorioResumoMapaResumoECFRelacional(String idfBancoLogico, String idfBancoFisico)
            throws ExcecaoErroCAD
    {
        super(idfBancoLogico, idfBancoFisico);
    }

    public void atualiza(ResumoMapaResumoECF resumoECF) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        if (resumoECF == null)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("Null value for ResumoMapaResumoECF in UPDATE operation")));
        }
        PreparedStatement psUpdate = null;
        int rows = 0;
        try
        {
            // Write operations take the connection from the API coupler, not from the auto-begin
            // helper used by busca and consulta. Only the statement is closed here, never the
            // connection.
            Connection con = this.getAcopladorAPIRel().getMyConnection(7, 
                                                                       this.getIdfBancoFisico(), 
                                                                       this.getIdfBancoLogico());
            // Sequence 0 makes montaComando bind only parameters 1 to 20. The last three of those
            // are the store code and the period start and end dates.
            psUpdate = this.montaComando(resumoECF, con, this.getTemplate(ALTERA_MAPA_RESUMO_ECF),
                                         0);
            rows = psUpdate.executeUpdate();
        }
        catch (SQLException e)
        {
            // If the mapper returns instead of throwing, rows stays 0 and the method ends with
            // ExcecaoObjetoInexistente.
            this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
        }
        catch (Exception e)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("", e)));
        }
        finally
        {
            this.closeStatement(psUpdate);
        }
        // Zero affected rows means no record matched the store and period. That case is reported
        // as missing, not silently ignored.
        if (rows == 0)
        {
            throw (new ExcecaoObjetoInexistente());
        }
    }

    public ResumoMapaResumoECF busca(ChaveResumo chave) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        if (chave == null)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("Null value for ChaveResumo in SEARCH operation")));
        }
        PreparedStatement psBusca = null;
        boolean existe = false;
        ResultSet resBusca = null;
        ResumoMapaResumoECF resumoECF = null;
        boolean aplicaCon = true;
        // The auto-begin flag is read before the try so the finally block can pass it to
        // procAutoBeginBusca. It goes together with aplicaCon, which stays true only when a row
        // was found and mapped.
        StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        try
        {
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(this.getTemplate(BUSCA_MAPA_RESUMO_ECF));
            psBusca.setString(1, chave.getLoja());
            // The period is flattened to start and end dates; a daily period binds the same date
            // twice.
            Data[] dataInicFim = this.getDataVigencia(chave.getVigencia());
            psBusca.setDate(2, ConversorTiposBanco.toSqlDate(dataInicFim[0]));
            psBusca.setDate(3, ConversorTiposBanco.toSqlDate(dataInicFim[1]));
            resBusca = psBusca.executeQuery();
            // Only the first row is used; any further rows for the same key are ignored.
            if (resBusca.next())
            {
                resumoECF = this.montaObjetoResmuoECF(resBusca);
                existe = true;
            }
            else
            {
                aplicaCon = false;
            }
        }
        catch (SQLException erroSql)
        {
            aplicaCon = false;
            this.getTratadorErrosSql().levantaExcecaoMapeada("", erroSql);
            // Reached only if the mapper does not throw; the caller then receives null instead of
            // ExcecaoObjetoInexistente.
            return (null);
        }
        catch (Exception erroGeral)
        {
            aplicaCon = false;
            throw (new ExcecaoErroCAD(new ExcecaoLocal("", erroGeral)));
        }
        finally
        {
            this.closeResultSet(resBusca);
            this.closeStatement(psBusca);
            this.procAutoBeginBusca(autoBegin, aplicaCon);
        }
        // Checked after the finally block, so the result set and statement are already released
        // when a missing record is reported.
        if (!existe)
        {
            throw (new ExcecaoObjetoInexistente());
        }
        return resumoECF;
    }

    public boolean consulta(ChaveResumo chave) throws ExcecaoErroCAD
    {
        if (chave == null)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("Null value for ChaveResumo in EXISTS OPERATION")));
        }
        boolean encontrou = false;
        boolean aplicaCon = true;
        // autoBegin starts false so the finally block has a value even if getStatementAutoBegin
        // fails. Only ExcecaoErroCAD clears aplicaCon; an unchecked exception leaves it true when
        // finally runs.
        boolean autoBegin = false;
        try
        {
            StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
            autoBegin = stmtAutoBegin.getAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            // Unlike busca, a missing record is a normal false result here, so aplicaCon stays
            // true in that case.
            encontrou = this.wrappedConsulta(chave, con);
        }
        catch (ExcecaoErroCAD cad)
        {
            aplicaCon = false;
            throw (cad);
        }
        finally
        {
            this.procAutoBeginBusca(autoBegin, aplicaCon);
        }
        return encontrou;
    }

    public void exclui(ChaveResumo chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        if (chave == null)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("Null value for ChaveResumo in DELETE operation")));
        }
        PreparedStatement psDelete = null;
        int rows = 0;
        try
        {
            Connection con = this.getAcopladorAPIRel().getMyConnection(7, 
                                                                       this.getIdfBancoFisico(), 
                                                                       this.getIdfBancoLogico());
            // The key binds in the same order as in busca and wrappedConsulta: store code, then
            // period start and end.
            psDelete = con.prepareStatement(this.getTemplate(DELETE_MAPA_RESUMO_ECF));
            psDelete.setString(1, chave.getLoja());
            Data[] dataInicFim = this.getDataVigencia(chave.getVigencia());
            psDelete.setDate(2, ConversorTiposBanco.toSqlDate(dataInicFim[0]));
            psDelete.setDate(3, ConversorTiposBanco.toSqlDate(dataInicFim[1]));
            rows = psDelete.executeUpdate();
        }
        catch (SQLException e)
        {
            this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
        }
        catch (Exception e)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("", e)));
        }
        finally
        {
            this.closeStatement(psDelete);
        }
        // A delete that matched nothing, or whose SQL error was mapped without throwing, ends as
        // ExcecaoObjetoInexistente.
        if (rows == 0)
        {
            throw (new ExcecaoObjetoInexistente());
        }
    }

    /**
     * A partir do objeto Vigencia (especialização de vigencia), obtém as datas de inicio e fim como
     * objetos do tipo Data.
     * 
     * @param vig Vigencia
     * @return Data[2] elementos: 0 - data de início, 1 - data de fim
     */
    private Data[] getDataVigencia(Vigencia vig) throws Exception
    {
        Data dataInic = null;
        Data dataFim = null;
        // A daily period uses its single date for both ends.
        if (vig instanceof VigenciaDiaria)
        {
            VigenciaDiaria vigDir = (VigenciaDiaria) vig;
            dataInic = vigDir.getData();
            dataFim = dataInic;
        }
        else if (vig instanceof VigenciaSemanal)
        {
            VigenciaSemanal vigSem = (VigenciaSemanal) vig;
            dataInic = vigSem.getDataInicio();
            dataFim = vigSem.getDataFim();
        }
        else if (vig instanceof VigenciaMensal)
        {
            // A monthly period spans day 1 to Data.diasMes(ano, mes), so month 4 runs from day 1
            // to day 30.
            VigenciaMensal vigMens = (VigenciaMensal) vig;
            int ano = vigMens.getAno();
            int mes = vigMens.getMes();
            int diaInic = 1;
            int diaFim = Data.diasMes(ano, mes);
            dataInic = new Data(diaInic, mes, ano);
            dataFim = new Data(diaFim, mes, ano);
        }
        else
        {
            // Any period that is not daily, weekly or monthly is cast to VigenciaAnual. It is
            // covered from day 1 of month 1 to day 31 of month 12 of its year.
            VigenciaAnual vigAnu = (VigenciaAnual) vig;
            int ano = vigAnu.getAno();
            dataInic = new Data(1, 1, ano);
            dataFim = new Data(31, 12, ano);
        }
        return new Data[]
        { dataInic, dataFim };
    }

    public long getUltimoSequencial(String codLoja) throws ExcecaoErroCAD
    {
        if (codLoja == null)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("Null value for COD_LOJA in GET LATEST SEQ operation")));
        }
        int codSeq = 0;
        Connection con = null;
        try
        {
            // A connection failure is wrapped and thrown before any sequence work starts.
            con = this.getAcopladorAPIRel().getMyConnection(7,
                                                            this.getIdfBancoFisico(),
                                                            this.getIdfBancoLogico());
        }
        catch (Exception e)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("", e)));
        }
        try
        {
            // Builds the store sequence code as 1006 followed by the store code, filled to four
            // characters with '0' as documented for wrappedIncluiUltSequencialLoja. Store "6"
            // gives "10060006" and the int 10060006.
            String codSeqStr = (new StringBuffer(String.valueOf(IDF_RES_MR_ECF))).append(StringUtil.completaString(codLoja,
                                                                                                                    4,
                                                                                                                    '0',
                                                                                                                    true)).toString();
            codSeq = Integer.parseInt(codSeqStr);
        }
        catch (Exception ex)
        {
            // Any failure while building or parsing the code, such as a non-numeric store code,
            // falls back to 10060000. All such stores then share one sequence row.
            codSeq = Integer.parseInt(String.valueOf(IDF_RES_MR_ECF) + "0000");
        }
        // Makes sure a sequence row exists for the code before asking for the next value, so the
        // first call for a store creates the row.
        if (this.wrappedConsultaUltSequencialLoja(codSeq, con) == false)
        {
            this.wrappedIncluiUltSequencialLoja(codSeq, con);
        }
        // The value returned is whatever getProximoSequencial yields for this code on the same
        // connection.
        return (this.getProximoSequencial(codSeq, con));
    }

    /**
     * A partir das datas de inicio e fim da vigencia, cria uma especialização de Vigencia de acordo
     * com os números de dias entre as duas datas.
     * 
     * @param dataInic Data
     * @param dataFim Data
     * @return Vigencia
     * @throws Exception
     */
    private Vigencia getVigencia(Data dataInic, Data dataFim) throws Exception
    {
        // Dates that are equal when time is ignored give a daily period. Otherwise the branch
        // depends on difDias from subtraiDatas.
        if (dataInic.equalsSemHora(dataFim))
        {
            return (new VigenciaDiaria(dataFim));
        }
        else
        {
            int difDias = dataFim.subtraiDatas(dataInic);
            // Branches are tested in this order: above 31 gives annual, 8 or less gives weekly,
            // exactly 31 gives monthly (the only value left that passes >= 31), and 9 to 30 falls
            // through to weekly. So a difference of 20 yields VigenciaSemanal and 31 yields
            // VigenciaMensal.
            if (difDias > 31)
            {
                // Annual and monthly periods keep only the year, or the year and month, of
                // dataInic; dataFim is dropped.
                return (new VigenciaAnual(dataInic.getAno()));
            }
            else if (difDias <= 8)
            {
                return (new VigenciaSemanal(dataInic, dataFim));
            }
            else if (difDias >= 31)
            {
                return (new VigenciaMensal(dataInic.getAno(), dataInic.getMes()));
            }
            else
            {
                return (new VigenciaSemanal(dataInic, dataFim));
            }
        }
    }

    public void inclui(ResumoMapaResumoECF resumoECF) throws ExcecaoErroCAD,
    ExcecaoObjetoJaExistente
    {
        if (resumoECF == null)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("Null value for ResumoMapaResumoECF in INSERT operation")));
        }
        PreparedStatement psInsert = null;
        int rows = 0;
        boolean existe = false;
        try
        {
            Connection con = this.getAcopladorAPIRel().getMyConnection(7,
                                                                       this.getIdfBancoFisico(),
                                                                       this.getIdfBancoLogico());
            // The existence check and the insert share one connection. A record already present
            // skips the insert and is reported as ExcecaoObjetoJaExistente.
            if (this.wrappedConsulta((ChaveResumo) resumoECF.getChave(), con) == false)
            {
                // The new record's sequence comes from the fixed key 1006, not from the per-store
                // code used by getUltimoSequencial. It is bound as parameter 21.
                long seq = this.getProximoSequencial(IDF_RES_MR_ECF, con);
                psInsert = this.montaComando(resumoECF, con,
                                             this.getTemplate(INCLUI_MAPA_RESUMO_ECF), seq);
                rows = psInsert.executeUpdate();
            }
            else
            {
                existe = true;
            }
        }
        catch (ExcecaoErroCAD e)
        {
            // Rethrown as it is, so the generic handler below does not wrap it a second time.
            throw (e);
        }
        catch (SQLException e)
        {
            // Insert errors go to the inclusion-specific mapper, not to levantaExcecaoMapeada.
            this.getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
        }
        catch (Exception e)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("", e)));
        }
        finally
        {
            this.closeStatement(psInsert);
        }
        // A skipped insert and zero affected rows both end as ExcecaoObjetoJaExistente. So an
        // insert whose SQL error was mapped without throwing is also reported as a duplicate.
        if (rows == 0 || existe)
        {
            throw (new ExcecaoObjetoJaExistente());
        }
    }

    /**
     * Monta o comando para ser preparado e executado.
     * 
     * @param con Connection
     * @param template String
     * @param resumoECF ResumoMapaResumo
     * @return PreparedStatement
     * @throws Exception
     */
    private PreparedStatement montaComando(ResumoMapaResumoECF resumoECF, Connection con,
            String template, long sequencial) throws Exception
    {
        // The caller owns the returned statement; atualiza and inclui close it in their finally
        // blocks.
        PreparedStatement stmt = con.prepareStatement(template);
        // A null address fills parameters 4 to 12 with empty strings, number 0 and complement "0".
        // A null CGC binds code 0 and check digit "0".
        Endereco end = resumoECF.getEnderecoLoja();
        CGC cgc = resumoECF.getCGC();

        stmt.setLong(1, resumoECF.getNumero());
        stmt.setDate(2, ConversorTiposBanco.toSqlDate(resumoECF.getDataGeracao()));
        stmt.setString(3, resumoECF.getEmpresa());
        stmt.setString(4, (end != null ? end.getTipoLogradouro() : ""));
        stmt.setString(5, (end != null ? end.getLogradouro() : ""));
        stmt.setInt(6, (end != null ? end.getNumero() : 0));
        // Appending to an empty StringBuffer turns the value into text whatever its type, and a
        // null value becomes the text "null".
        String complemento =
                (end != null ? (new StringBuffer("")).append(end.getComplemento()).toString() : "0");
        stmt.setString(7, complemento);
        stmt.setString(8, (end != null ? (new StringBuffer("")).append(end.getBairro()).toString()
                : ""));
        stmt.setString(9, (end != null ? (new StringBuffer("")).append(end.getCidade()).toString()
                : ""));
        stmt.setString(10, (end != null ? (new StringBuffer("")).append(end.getPais()).toString()
                : ""));
        stmt.setString(11, (end != null ? (new StringBuffer("")).append(end.getUF()).toString()
                : ""));
        stmt.setString(12, (end != null ? (new StringBuffer("")).append(end.getCEP()).toString()
                : ""));
        stmt.setString(13, resumoECF.getCaeLoja());
        stmt.setString(14, resumoECF.getInscricaoEstadualLoja());
        // The CGC is read through Codigo and its code parsed as a long. A non-numeric code raises
        // NumberFormatException, which atualiza and inclui wrap as ExcecaoErroCAD.
        stmt.setLong(15, (cgc != null ? Long.parseLong(((Codigo) cgc).getCodigo()) : 0));
        stmt.setString(16, (cgc != null ? ((Codigo) cgc).getDigitoVerificador() : "0"));
        stmt.setInt(17, ((ObjetoCadastro) resumoECF).getNumeroVersao());
        // Parameters 18 to 20 carry the key: store code, then the period start and end from
        // getDataVigencia.
        stmt.setString(18, ((Resumo) resumoECF).getLoja());
        Vigencia vig = ((Resumo) resumoECF).getVigencia();
        Data[] dataInicFim = this.getDataVigencia(vig);
        stmt.setDate(19, ConversorTiposBanco.toSqlDate(dataInicFim[0]));
        stmt.setDate(20, ConversorTiposBanco.toSqlDate(dataInicFim[1]));
        // Only a positive sequence is bound. A template used with 0, as atualiza does, is expected
        // to have 20 placeholders, since a 21st left unbound would fail at execution.
        if (sequencial > 0)
        {
            stmt.setLong(21, sequencial);
        }
        return (stmt);
    }

    /**
     * Constrói POJO ResumoMapaResumoECF a partir do resultSet.
     */
    private ResumoMapaResumoECF montaObjetoResmuoECF(ResultSet rs) throws Exception
    {
        //campos de vigencia
        rs.getLong(1);
        // Columns 1 and 2 are read and discarded. The mapping depends on the query's column order,
        // with the store code at 3 and the period dates at 4 and 5.
        rs.getString(2);
        String codLoja = rs.getString(3);
        // getVigencia rebuilds the period from the stored dates. A stored monthly range therefore
        // comes back as monthly only when its day difference is exactly 31.
        Vigencia vig = this.getVigencia(ConversorTiposBanco.transformaData(rs.getDate(4)),
                                        ConversorTiposBanco.transformaData(rs.getDate(5)));

        //campos do resumo
        long numeroECF = rs.getLong(6);
        Data dataGeracao = ConversorTiposBanco.transformaData(rs.getDate(7));
        String nomeEmpresa = rs.getString(8);
        //campos do endereco
        String logradouro = rs.getString(9);
        String nomeLogradouro = rs.getString(10);
        int numero2 = rs.getInt(11);
        int complemento = 0;
        try
        { //valor inválido mantém o complemento zerado
            complemento = Integer.parseInt(rs.getString(12));
        }
        catch (Exception ex)
        {
        }
        String bairro = rs.getString(13);
        String cidade = rs.getString(14);
        String siglaPais = rs.getString(15);
        String siglaUF = rs.getString(16);
        String cep = rs.getString(17);
        //campos da CAE
        String cae = rs.getString(18);
        //inscrição estadual
        String inscEstadual = rs.getString(19);
        //campos do CGC
        String cnpj = rs.getString(20);
        String dvCnpj = rs.getString(21);
        int numeroVersao = rs.getInt(22);

        Endereco end = new Endereco();
        end.setBairro(bairro);
        end.setCEP(cep);
        end.setCidade(cidade);
        // The parsed complement is passed both to setComplemento and as the second argument of
        // setNumero.
        end.setComplemento(complemento);
        end.setLogradouro(logradouro, nomeLogradouro);
        end.setNumero(numero2, complemento);
        end.setPais(siglaPais);
        end.setUF(siglaUF);

        // The CGC is built from the raw strings, the reverse of montaComando, which stored the
        // code as a number.
        CGC cgc = new CGC(cnpj, dvCnpj);

        // The version number and both dates are set after construction. The two dates are new Data
        // objects, not values read from the row.
        ResumoMapaResumoECF resumoECF =
                new ResumoMapaResumoECF(vig, codLoja, numeroECF, dataGeracao, end, cgc,
                                        nomeEmpresa, cae, inscEstadual);
        ((ObjetoCadastro) resumoECF).setNumeroVersao(numeroVersao);
        ((ObjetoCadastro) resumoECF).setDataInicioValidade(new Data());
        ((ObjetoCadastro) resumoECF).setDataUltimaAlteracao(new Data());

        return (resumoECF);
    }

    /**
     * Atende uma consulta genérica, com conexão recebida como parâmetro.
     * 
     * @param chave ChaveResumo
     * @param con Connection
     * @return boolean
     * @throws ExcecaoErroCAD
     */
    private boolean wrappedConsulta(ChaveResumo chave, Connection con) throws ExcecaoErroCAD
    {
        ResultSet resBusca = null;
        PreparedStatement psBusca = null;

        try
        {
            // Runs on the caller's connection and never closes it, so consulta and inclui keep
            // control of it.
            psBusca = con.prepareStatement(this.getTemplate(CONSULTA_MAPA_RESUMO_ECF));
            psBusca.setString(1, chave.getLoja());
            Data[] dataInicFim = this.getDataVigencia(chave.getVigencia());
            psBusca.setDate(2, ConversorTiposBanco.toSqlDate(dataInicFim[0]));
            psBusca.setDate(3, ConversorTiposBanco.toSqlDate(dataInicFim[1]));
            resBusca = psBusca.executeQuery();
            if (resBusca.next())
            {
                // The first column is treated as a count, so any positive value means the key
                // exists.
                return (resBusca.getInt(1) > 0);
            }
            else
            {
                return (false);
            }
        }
        catch (SQLException erroSql)
        {
            this.getTratadorErrosSql().levantaExcecaoMapeada("", erroSql);
        }
        catch (Exception erroGeral)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("", erroGeral)));
        }
        finally
        {
            this.closeResultSet(resBusca);
            this.closeStatement(psBusca);
        }
        // Reached only when the SQL error mapper returns without throwing.
        return (false);
    }

    /**
     * Consulta o código gerado para uma determinada loja.
     */
    private boolean wrappedConsultaUltSequencialLoja(int codSeq, Connection con)
            throws ExcecaoErroCAD
    {
        PreparedStatement psCons = null;
        ResultSet rsCons = null;
        boolean existeRegistro = false;
        try
        {
            psCons =
                    con.prepareStatement(this.getTemplate(RepositorioResumoMapaResumoECFRelacional.CONSULTA_SEQUENCIAS_MAPA_RESUMO_ECF));
            // The int code is bound with setLong. An empty result leaves existeRegistro false.
            psCons.setLong(1, codSeq);
            rsCons = psCons.executeQuery();
            if (rsCons.next())
            {
                existeRegistro = rsCons.getInt(1) > 0;
            }
        }
        catch (SQLException erroSql)
        {
            this.getTratadorErrosSql().levantaExcecaoMapeada("", erroSql);
        }
        catch (Exception erroGeral)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("", erroGeral)));
        }
        finally
        {
            this.closeResultSet(rsCons);
            this.closeStatement(psCons);
        }
        return existeRegistro;
    }
    
    
    public int consultaSequencial(String codLoja) throws ExcecaoErroCAD 
    {
        if (codLoja == null)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("Null value for COD_LOJA in GET LATEST SEQ operation")));
        }
        PreparedStatement pstmtConsulta = null;
        ResultSet rs = null;
        boolean autoBegin = false;
        int valSeq=0;
        try
        {
            // Both the statement and the connection come from the auto-begin helper.
            // closeConnectionAutoBegin receives the flag read here.
            autoBegin = getStatementAutoBegin().getAutoBegin();
            pstmtConsulta = getStatementAutoBegin().getPreparedStatement(getTemplate(CONSULTA_SEQUENCIAL_MAPA_RESUMO_ECF));
            // Builds the same composite code as getUltimoSequencial, but without the 10060000
            // fallback. A non-numeric store code lets the NumberFormatException propagate to the
            // caller.
            String codSeqStr = (new StringBuffer(String.valueOf(IDF_RES_MR_ECF)))
            	.append(StringUtil.completaString(codLoja, 4, '0', true)).toString();
            int codSeq = Integer.parseInt(codSeqStr);
            pstmtConsulta.setInt(1,codSeq);
            rs = pstmtConsulta.executeQuery();
            if(rs.next())
            {
            	// The value is read by the column name VALOR_SEQUENCIAL, while the other queries
            	// here read by position.
            	valSeq = rs.getInt("VALOR_SEQUENCIAL");
            }
            else
            {
            	// -1 marks a store with no sequence row, distinct from a stored value of 0.
            	valSeq = -1;
            }
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
        }
        finally 
        {
            closeResultSet(rs);
            closeStatement(pstmtConsulta);
            closeConnectionAutoBegin(autoBegin);
        }
        
        // Stays 0 if the SQL error mapper returns without throwing.
        return valSeq;
    }    
    
    public static void main(String[] args) 
	{
    	try 
    	{
			// Calls setSequencial for store "0006" with value 0 inside a transaction opened with
			// the same argument 7 as the repository methods. It commits on success, or prints the
			// error and rolls back.
			FabricaDALEP.getBancoEP().beginTransaction(7);
    		    		
    		// Goes through FabricaDALEP, so whichever implementation the factory returns is the
    		// one used.
    		FabricaDALEP.getCadastroResumoMapaResumoECF().setSequencial("0006",0);
    		FabricaDALEP.getBancoEP().commitTransaction();
		} 
    	catch (Exception e) 
    	{
			e.printStackTrace();
			try 
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} 
			catch (Exception e2) 
			{
				e2.printStackTrace();
			}
		}
	}

    public void setSequencial(String codLoja, long sequencial) throws ExcecaoErroCAD
    {
        if (codLoja == null)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("Null value for COD_LOJA in GET LATEST SEQ operation")));
        }
        Connection con = null;
        try
        {
            con = this.getAcopladorAPIRel().getMyConnection(7,
                                                            this.getIdfBancoFisico(),
                                                            this.getIdfBancoLogico());
        }
        catch (Exception e)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("", e)));
        }
        int codSeq;
        try
        {
            // Builds the same composite code, with the same 10060000 fallback, as
            // getUltimoSequencial.
            String codSeqStr = (new StringBuffer(String.valueOf(IDF_RES_MR_ECF))).append(StringUtil.completaString(codLoja,
                                                                                                                    4,
                                                                                                                    '0',
                                                                                                                    true)).toString();
            codSeq = Integer.parseInt(codSeqStr);
        }
        catch (Exception ex)
        {
            codSeq = Integer.parseInt(String.valueOf(IDF_RES_MR_ECF) + "0000");
        }
        // An existing row is overwritten with sequencial. A missing row is only created, and
        // sequencial is not written in that call.
        if (this.wrappedConsultaUltSequencialLoja(codSeq, con))
        {
            this.wrappedAlteraUltSequencialLoja(codSeq, sequencial, con);
        }
        else
        {
            this.wrappedIncluiUltSequencialLoja(codSeq, con);
        }
    }

    /**
     * Altera o último sequencial gerado para uma loja.
     * 
     * @param codSeq num identificador formado pela junção do código de identificação do resumo no
     * mapa (1006) mais 4 caracteres numéricos contendo código da loja com zeros à esquerda.
     * @param seq long contendo o último sequêncial gerado para a loja.
     * @param con Connection para a base de dados de cadastro.
     * @throws ExcecaoErroCAD em caso de problemas
     */
    private void wrappedAlteraUltSequencialLoja(int codSeq, long seq, Connection con)
            throws ExcecaoErroCAD
    {
        PreparedStatement psAlterSeq = null;
        try
        {
            psAlterSeq = con.prepareStatement(this.getTemplate(RepositorioResumoMapaResumoECFRelacional.ALTERA_SEQUENCIAL));
            // Binds the new value as parameter 1 and the code as parameter 2. The affected-row
            // count is not checked, so an update that matches no row passes silently.
            psAlterSeq.setLong(1, seq);
            psAlterSeq.setInt(2, codSeq);
            psAlterSeq.executeUpdate();
        }
        catch (ExcecaoErroCAD e)
        {
            // Rethrown unchanged, so the generic handler below does not wrap it again.
            throw (e);
        }
        catch (SQLException erroSql)
        {
            this.getTratadorErrosSql().levantaExcecaoMapeada("", erroSql);
        }
        catch (Exception erroGeral)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("", erroGeral)));
        }
        finally
        {
            this.closeStatement(psAlterSeq);
        }
    }
    
    /**
     * Inclui o último sequêncial gerado para uma loja.
     * 
     * @param codSeq num identificador formado pela junção do código de identificação do resumo no
     * mapa (1006) mais 4 caracteres numéricos contendo código da loja com zeros à esquerda.
     * @param con Connection para a base de dados de cadastro.
     * @throws ExcecaoErroCAD em caso de problemas
     */
    private void wrappedIncluiUltSequencialLoja(int codSeq, Connection con) throws ExcecaoErroCAD
    {
        PreparedStatement psInsert = null;
        try
        {
            psInsert =
                    con.prepareStatement(this.getTemplate(RepositorioResumoMapaResumoECFRelacional.INSERE_SEQUENCIAS_MAPA_RESUMO_ECF));
            // Only the code is bound; any initial sequence value comes from the template itself.
            psInsert.setInt(1, codSeq);
            psInsert.executeUpdate();
        }
        catch (ExcecaoErroCAD e)
        {
            throw (e);
        }
        catch (SQLException erroSql)
        {
            // Only ExcecaoObjetoJaExistente is swallowed here; any other exception the inclusion
            // mapper raises still propagates.
            try
            {
                this.getTratadorErrosSql().levantaExcecaoEmInclusao("", erroSql);
            }
            catch (ExcecaoObjetoJaExistente e1)
            { //registro já existente é ignorado
            }
        }
        catch (Exception erroGeral)
        {
            throw (new ExcecaoErroCAD(new ExcecaoLocal("", erroGeral)));
        }
        finally
        {
            this.closeStatement(psInsert);
        }
    }    
}
