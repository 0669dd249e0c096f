/*
 * Stores SDI file layouts in relational tables and rebuilds them from query results, as the
 * relational form of IntRepositorioLayoutSDI on top of RepositorioRelacionalGenerico. On the write
 * side, inclui and atualiza flatten a LayoutSDI into several kinds of row: a layout row, an
 * optional I/O-attributes row, and one row for each header, detail and footer record. Each field
 * gets a row of its own, and substitution pairs, cadastro operations and their positions get side
 * rows; all are keyed by layout code, record type, group, detail sequence and field sequence. On
 * the read side, busca and buscaPorTipo walk one ResultSet forward a single time. Most builders
 * move the cursor themselves and stop on the first row of the next part, so they must run in a
 * fixed order. exclui and atualiza delete the field-level rows before the record rows, and
 * atualiza then writes them all again from the object.
 */
package com.fensaro.services.dal.relacional.layoutSDI;

import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributoArquivoSincronizado;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBDRelacional;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBufferMemoria;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosSocket;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosXML;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosXMLBusinessConnector;
import com.fensaro.info.sdi.layouts.Alinhamento;
import com.fensaro.info.sdi.layouts.AtributoCampoComposto;
import com.fensaro.info.sdi.layouts.CabecalhoSDI;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoAutoIncremento;
import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoCompostoSDI;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoContadorCarga;
import com.fensaro.info.sdi.layouts.CampoContingencia;
import com.fensaro.info.sdi.layouts.CampoContingenciaErroAutorizacao;
import com.fensaro.info.sdi.layouts.CampoContingenciaErroConsistencia;
import com.fensaro.info.sdi.layouts.CampoContingenciaErroES;
import com.fensaro.info.sdi.layouts.CampoContingenciaErroIndeterminado;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.CampoHora;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoNumericoCompactado;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.CampoTextoAux;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.CampoTipoProcessamento;
import com.fensaro.info.sdi.layouts.ConjuntoAtributoCampoCompostoSDI;
import com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.sdi.layouts.ParDeValores;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.sdi.layouts.ReferenciaExterna;
import com.fensaro.info.sdi.layouts.RodapeSDI;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.layoutSDI.IntRepositorioLayoutSDI;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * All SQL text comes from getTemplate under the keys declared below, so the parameter positions
 * bound in this class must match those templates one for one.
 */
public class RepositorioLayoutSDIRelacional extends RepositorioRelacionalGenerico implements IntRepositorioLayoutSDI
{
    /**
     * Template keys handed to getTemplate; only the key text lives here, the statements themselves
     * are looked up by the superclass.
     */
    private final static String BUSCA_LAYOUT_SDI = "BUSCA_LAYOUT_SDI";
    /**
     * Field-type tags: getConstanteTipoCampo writes one of these into parameter 55 of the field
     * insert, and getCampoArquivo compares Tipo_Campo_Arquivo against them with equals, so stored
     * text and these values must match exactly, including case.
     */
    private final static String CAMPO_AUTO_INCREMENTO = "CAMPO_AUTO_INCREMENTO";
    private final static String CAMPO_BOOLEAN = "CAMPO_BOOLEAN";
    private final static String CAMPO_CHECK_SUM = "CAMPO_CHECK_SUM";
    private final static String CAMPO_CLASSE = "CAMPO_CLASSE";
    private final static String CAMPO_COMPOSTO = "CAMPO_COMPOSTO";
    private final static String CAMPO_CONSTANTE = "CAMPO_CONSTANTE";
    private final static String CAMPO_CONTADOR_CARGA = "CAMPO_CONTADOR_CARGA";
    private final static String CAMPO_CONTINGENCIA = "CAMPO_CONTINGENCIA";
    private final static String CAMPO_CONTINGENCIA_ERRO_AUTORIZACAO = "CAMPO_CONTINGENCIA_ERRO_AUTORIZACAO";
    private final static String CAMPO_CONTINGENCIA_ERRO_CONSISTENCIA = "CAMPO_CONTINGENCIA_ERRO_CONSISTENCIA";
    private final static String CAMPO_CONTINGENCIA_ERRO_ES = "CAMPO_CONTINGENCIA_ERRO_ES";
    private final static String CAMPO_CONTINGENCIA_ERRO_INDETERMINADO = "CAMPO_CONTINGENCIA_ERRO_INDETERMINADO";
    private final static String CAMPO_DATA = "CAMPO_DATA";
    private final static String CAMPO_HORA = "CAMPO_HORA";
    private final static String CAMPO_NUMERICO_COMPACTO = "CAMPO_NUMERICO_COMPACTO";
    private final static String CAMPO_NUMERICO_SIMPLES = "CAMPO_NUMERICO_SIMPLES";
    private final static String CAMPO_OPERACAO_SDI = "CAMPO_OPERACAO_SDI";
    private final static String CAMPO_SUBSTITUICAO = "CAMPO_SUBSTITUICAO";
    private final static String CAMPO_TEXTO = "CAMPO_TEXTO";
    private final static String CAMPO_TEXTO_AUX = "CAMPO_TEXTO_AUX";
    private final static String CAMPO_TIPO = "CAMPO_TIPO";
    private final static String CAMPO_TIPO_PROCESSAMENTO = "CAMPO_TIPO_PROCESSAMENTO";
    /**
     * consulta reads the first column of this template's first row as a count.
     */
    private final static String CONSULTA_LAYOUT_SDI = "CONSULTA_LAYOUT_SDI";
    private final static String DELETE_ATRIBUTOS_ES = "DELETE_ATRIBUTOS_ES";
    private final static String DELETE_CAMPO_ARQUIVO = "DELETE_CAMPO_ARQUIVO";
    private final static String DELETE_CHAVE_OPER_SDI = "DELETE_CHAVE_OPER_SDI";
    private final static String DELETE_DETALHE_SDI = "DELETE_DETALHE_SDI";
    /**
     * The key text is DELETE_LAYOUT_SDI although the field is named DELETE_LAYOUT; getTemplate
     * receives the text.
     */
    private final static String DELETE_LAYOUT = "DELETE_LAYOUT_SDI";
    private final static String DELETE_OPER_CADASTRO_SDI = "DELETE_OPER_CADASTRO_SDI";
    private final static String DELETE_VAL_SUBSTITUICAO = "DELETE_VAL_SUBSTITUICAO";
    private final static String INSERT_ATRIBUTOS_ES = "INSERT_ATRIBUTOS_ES";
    private final static String INSERT_CAMPO_ARQUIVO = "INSERT_CAMPO_ARQUIVO";
    private final static String INSERT_CHAVE_OPER_SDI = "INSERT_CHAVE_OPER_SDI";
    private final static String INSERT_DETALHE_SDI = "INSERT_DETALHE_SDI";
    private final static String INSERT_LAYOUT_SDI = "INSERT_LAYOUT_SDI";
    private final static String INSERT_OPER_CADASTRO_SDI = "INSERT_OPER_CADASTRO_SDI";
    private final static String INSERT_VAL_SUBSTITUICAO = "INSERT_VAL_SUBSTITUICAO";
    /**
     * Record-type values written into the record and field rows and read back from Tipo_Detalhe;
     * the readers compare them to tell where header, details and footer start and end.
     */
    private final static String TIPO_REG_CABECALHO = "CABECALHO";
    private final static String TIPO_REG_DETALHE = "DETALHE";
    private final static String TIPO_REG_RODAPE = "RODAPE";
    private final static String UPDATE_ATRIBUTOS_ES = "UPDATE_ATRIBUTOS_ES";
    private final static String UPDATE_LAYOUT_SDI = "UPDATE_LAYOUT_SDI";
    /**
     * Key of the query with no parameters that busca() uses to load every layout.
     */
    private final static String BUSCA_TODOS_LAYOUT_SDI = "BUSCA_TODOS_LAYOUT_SDI";
	/**
	 * Key of the query taking the layout type as its only parameter, used by buscaPorTipo.
	 */
	private final static String BUSCA_TODOS_LAYOUT_SDI_POR_TIPO = "BUSCA_TODOS_LAYOUT_SDI_POR_TIPO";       

    
    /**
     * Both identifiers go to the superclass; the connection calls below read them back through
     * getIdfBancoFisico and getIdfBancoLogico.
     */
    public RepositorioLayoutSDIRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD
    {
        super(idfBancoLogico, idfBancoFisico);
    }
    
	/**
	 * Command-line check of Java shift operators on byte values, with no link to the repository
	 * methods; it needs two integer arguments and ends the JVM with status 1.
	 */
	public static void main(String[] args)
	{
		// Parsing as int and then casting keeps only the low 8 bits, so an argument of 200 becomes
		// -56.
		byte a = (byte) Integer.parseInt(args[0]);
		byte x = (byte) Integer.parseInt(args[1]);
		byte r = a;
		System.out.println("a: " + r);
		// toBinaryString widens the byte to int before formatting, so a negative value prints all
		// 32 bits; for example -8 prints 29 ones followed by 000.
		System.out.println(Integer.toBinaryString(r));
		System.out.println("~a: " + ~r);
		System.out.println(Integer.toBinaryString(~r));
		
		// The shift runs on the value promoted to int, and the cast keeps only the low byte: a =
		// 3, x = 2 gives 12, while a = 64, x = 2 gives 256, which truncates to 0.
		r = (byte)(a << x);
		System.out.println("(" + a + " <<  " + x + "): " + r);
		System.out.println(Integer.toBinaryString(r));
		System.out.println(Integer.toBinaryString(~r));
		
		r = (byte)(a >> x);
		System.out.println("(" + a + " >>  " + x + "): " + r);
		System.out.println(Integer.toBinaryString(r));
		System.out.println(Integer.toBinaryString(~r));
		
		// >>> fills with zeros only in the 32-bit int, and the cast then drops those high bits
		// again: a = -8, x = 1 gives 0x7FFFFFFC, whose low byte is -4, the same result as >>.
		r = (byte)(a >>> x);
		System.out.println("(" + a + " >>>>" + x + "): " + r);
		System.out.println(Integer.toBinaryString(r));
		System.out.println(Integer.toBinaryString(~r));
		
		System.exit(1);
		
	}
    
    /**
     * Rewrites a stored layout in three steps. It updates the layout row and, when present, its
     * I/O attributes, then deletes every record, field, pair, operation and position row under the
     * layout code. Finally it inserts them again from the object the same way inclui does, so
     * sequence numbers are rebuilt from 1 on every save and no old row is kept.
     */
    public void atualiza(LayoutSDI layoutSDI) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        PreparedStatement pstmtUpdateLayout = null;
        PreparedStatement pstmtUpdateAtributoES = null;
        PreparedStatement pstmtInsertDetalhes = null;
        PreparedStatement pstmtInsertCamposArquivo = null;
        PreparedStatement pstmtInsertParValores = null;
        PreparedStatement pstmtInsertOperCadastro = null;
        PreparedStatement pstmtInsertChaveOperCadastro = null;
        PreparedStatement pstmtDelChaveOperCadastro = null;
        PreparedStatement pstmtDelOperCadastro = null;
        PreparedStatement pstmtDelParValores = null;
        PreparedStatement pstmtDelCamposArquivo = null;
        PreparedStatement pstmtDelDetalhes = null;
        // Layout code used to key the deletes; the insert helpers get the same value again through
        // getChaveString().
        String codLayout = layoutSDI.getChaveString();
        
        try
        {
            //conexao com o banco de tipo 7
            Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
            
            //Precompila todos os comandos necessarios, apenas uma vez.
            pstmtUpdateLayout = con.prepareStatement(getTemplate(UPDATE_LAYOUT_SDI));
            pstmtUpdateAtributoES = con.prepareStatement(getTemplate(UPDATE_ATRIBUTOS_ES));
            pstmtInsertDetalhes = con.prepareStatement(getTemplate(INSERT_DETALHE_SDI));
            pstmtInsertCamposArquivo = con.prepareStatement(getTemplate(INSERT_CAMPO_ARQUIVO));
            pstmtInsertParValores = con.prepareStatement(getTemplate(INSERT_VAL_SUBSTITUICAO));
            pstmtInsertOperCadastro = con.prepareStatement(getTemplate(INSERT_OPER_CADASTRO_SDI));
            pstmtInsertChaveOperCadastro = con.prepareStatement(getTemplate(INSERT_CHAVE_OPER_SDI));
            pstmtDelChaveOperCadastro = con.prepareStatement(getTemplate(DELETE_CHAVE_OPER_SDI));
            pstmtDelOperCadastro = con.prepareStatement(getTemplate(DELETE_OPER_CADASTRO_SDI));
            pstmtDelParValores = con.prepareStatement(getTemplate(DELETE_VAL_SUBSTITUICAO));
            pstmtDelCamposArquivo = con.prepareStatement(getTemplate(DELETE_CAMPO_ARQUIVO));
            pstmtDelDetalhes = con.prepareStatement(getTemplate(DELETE_DETALHE_SDI));
            
            //executa atualizacao
            pstmtUpdateLayout = preenchePstmtInclUpdateLayout(pstmtUpdateLayout, layoutSDI, false);
            // preenchePstmtInclUpdateLayout with ehIncl false binds one date before the name,
            // where inclui binds two, so the update template must expect the name at parameter 6.
            pstmtUpdateLayout.executeUpdate();
            
            // Attributes are only updated when the object carries them; a null getAtributos()
            // leaves the stored attribute row untouched instead of clearing it.
            if (layoutSDI.getAtributos() != null)
            {
                // The same binder as inclui fills the update template, placing the layout code
                // last at parameter 28 for both.
                pstmtUpdateAtributoES = preenchePstmtInclUpdateAtributosLayout(layoutSDI.getChaveString(), pstmtUpdateAtributoES, layoutSDI.getAtributos());
                pstmtUpdateAtributoES.executeUpdate();
            }
            
            //Remove dados dos campos do layout
            pstmtDelChaveOperCadastro.setString(1, codLayout);
            // The deletes run from the most dependent rows (operation positions, operations,
            // substitution pairs) to field rows and then record rows, the reverse of the insert
            // order below. Each is keyed only by layout code, so every group and record type of
            // the layout goes at once.
            pstmtDelChaveOperCadastro.executeUpdate();
            
            pstmtDelOperCadastro.setString(1, codLayout);
            pstmtDelOperCadastro.executeUpdate();
            
            pstmtDelParValores.setString(1, codLayout);
            pstmtDelParValores.executeUpdate();
            
            pstmtDelCamposArquivo.setString(1, codLayout);
            pstmtDelCamposArquivo.executeUpdate();
            
            pstmtDelDetalhes.setString(1, codLayout);
            pstmtDelDetalhes.executeUpdate();
            
            
            //insere cabecalho
            if (layoutSDI.getCabecalho() != null)
            {
                // The reused statement is cleared before each record so that no value bound for
                // the previous row is carried into this one.
                pstmtInsertDetalhes.clearParameters();
                // Header and footer are always group 1, sequence 1. With a null detail,
                // preenchePstmtInclUpdateDetalhe writes NULL into name, class, identifier, repeat
                // field and value, so the -1 passed here is never stored.
                pstmtInsertDetalhes = preenchePstmtInclUpdateDetalhe(layoutSDI.getChaveString(), TIPO_REG_CABECALHO, 1, 1, -1, pstmtInsertDetalhes, null);
                pstmtInsertDetalhes.executeUpdate();
                
                // A null or empty header field list stores only the header record row.
                if ((layoutSDI.getCabecalho().getListaCampo() != null) && (layoutSDI.getCabecalho().getListaCampo().length > 0))
                {
                    Object[] valoresArquivos = layoutSDI.getCabecalho().getListaCampo();
                    executeInclusaoVetorCamposArq(codLayout, TIPO_REG_CABECALHO, 1, 1, pstmtInsertParValores, pstmtInsertCamposArquivo, pstmtInsertOperCadastro, pstmtInsertChaveOperCadastro, valoresArquivos);
                }
            }
            
            //insere detalhes
            if ((layoutSDI.getConjuntoDetalhes() != null) && (layoutSDI.getConjuntoDetalhes().length > 0))
            {
                ConjuntoDetalhesSDI[] arrayConjDetalhes = layoutSDI.getConjuntoDetalhes();
                int identificadorMultCadastro;
                
                for (int i = 0; i < arrayConjDetalhes.length; i++)
                {
                    ConjuntoDetalhesSDI conjDetalhes = arrayConjDetalhes[i];
                    // A null MCB identifier is stored as -1; getArrayConjuntosDetalhes reads it
                    // back with getInt and passes that int to ConjuntoDetalhesSDI unchanged.
                    identificadorMultCadastro = (conjDetalhes.getIdentificadorMCB() != null) ? conjDetalhes.getIdentificadorMCB().intValue() : -1;
                    
                    // The detail sequence restarts at 1 in each set, while the set index i + 1
                    // becomes the group number. For example, sets of 2 and 1 details give (group,
                    // seq) pairs (1,1), (1,2) and (2,1). The reader depends on this restart to
                    // find where a group ends.
                    int contDet = 0;
                    Enumeration enumerationDetalhes = conjDetalhes.elementos();
                    while (enumerationDetalhes.hasMoreElements())
                    {
                        //insere detalhes
                        contDet++;
                        DetalheSDI detalheSdi = (DetalheSDI) enumerationDetalhes.nextElement();
                        pstmtInsertDetalhes.clearParameters();
                        preenchePstmtInclUpdateDetalhe(layoutSDI.getChaveString(), TIPO_REG_DETALHE, i + 1, contDet, identificadorMultCadastro, pstmtInsertDetalhes, detalheSdi);
                        pstmtInsertDetalhes.executeUpdate();
                        
                        //insere campos do arquivo
                        Object[] valoresArquivos = detalheSdi.getListaCampo();
                        // Unlike the header and footer, a detail's field list is passed on without
                        // a null check, so each DetalheSDI needs a non-null array; an empty one
                        // just stores no field rows.
                        executeInclusaoVetorCamposArq(codLayout, TIPO_REG_DETALHE, (i + 1), contDet, pstmtInsertParValores, pstmtInsertCamposArquivo, pstmtInsertOperCadastro, pstmtInsertChaveOperCadastro, valoresArquivos);
                    } //while
                } //for
            }
            
            //insere rodape
            if (layoutSDI.getRodape() != null)
            {
                pstmtInsertDetalhes.clearParameters();
                pstmtInsertDetalhes = preenchePstmtInclUpdateDetalhe(layoutSDI.getChaveString(), TIPO_REG_RODAPE, 1, 1, -1, pstmtInsertDetalhes, null);
                pstmtInsertDetalhes.executeUpdate();
                
                if ((layoutSDI.getRodape().getListaCampo() != null) && (layoutSDI.getRodape().getListaCampo().length > 0))
                {
                    Object[] valoresArquivos = layoutSDI.getRodape().getListaCampo();
                    executeInclusaoVetorCamposArq(codLayout, TIPO_REG_RODAPE, 1, 1, pstmtInsertParValores, pstmtInsertCamposArquivo, pstmtInsertOperCadastro, pstmtInsertChaveOperCadastro, valoresArquivos);
                }
            }
        } catch (ExcecaoLocal e)
        {
            // ExcecaoLocal raised by the helpers is wrapped directly, while any other unexpected
            // exception is first wrapped in a new ExcecaoLocal.
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e)
        {
            // The SQL error handler maps the SQLException by its code; this method returns
            // normally only if that handler does not throw.
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally
        {
            // All twelve statements are handed to closeStatement, including any still null because
            // preparation failed part-way; the connection itself is not closed here.
            closeStatement(pstmtUpdateLayout);
            closeStatement(pstmtUpdateAtributoES);
            closeStatement(pstmtInsertDetalhes);
            closeStatement(pstmtInsertCamposArquivo);
            closeStatement(pstmtInsertParValores);
            closeStatement(pstmtInsertOperCadastro);
            closeStatement(pstmtInsertChaveOperCadastro);
            closeStatement(pstmtDelDetalhes);
            closeStatement(pstmtDelCamposArquivo);
            closeStatement(pstmtDelParValores);
            closeStatement(pstmtDelOperCadastro);
            closeStatement(pstmtDelChaveOperCadastro);
        }
    }
    
    /**
     * Loads one layout by code. getLayouts builds a list from whatever rows the query returns and
     * only its first element is returned; no rows at all gives ExcecaoObjetoInexistente.
     */
    public LayoutSDI busca(ChaveString chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        if (chave == null)
        {
            // A null key is rejected before any statement is taken from the auto-begin helper, so
            // nothing needs cleaning up in that case.
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("", "chave nula"));
        }
        
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        // The auto-begin flag is captured before the query so procAutoBeginBusca in finally
        // receives both it and whether the query succeeded.
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        
        String comando = getTemplate(BUSCA_LAYOUT_SDI);
        
        LayoutSDI layoutSdi = null;
        try
        {
            psBusca = stmtAutoBegin.getPreparedStatement(comando);
            psBusca.setString(1, chave.getValor());
            resBusca = psBusca.executeQuery();
            
            List layouts = getLayouts(resBusca);
            if (!layouts.isEmpty())
            {
                layoutSdi = (LayoutSDI) layouts.get(0);
            }
            
            if (layoutSdi == null)
            {
                throw new ExcecaoObjetoInexistente();
            }
        } catch (ExcecaoObjetoInexistente e)
        {
            // Rethrown unchanged so the generic catch below neither wraps it nor marks the query
            // failed; consOK stays true when the layout is simply missing.
            throw e;
        } catch (Exception e)
        {
            // consOK false tells procAutoBeginBusca in finally that the query failed.
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally
        {
            closeResultSet(resBusca);
            closeStatement(psBusca);
            procAutoBeginBusca(autoBegin, consOK);
        }
        
        return layoutSdi;
    }
    
    /**
     * Tells whether a layout code exists without building it: the first column of the first row is
     * read as a count, above 0 gives true, while 0 or no row at all gives false.
     */
    public boolean consulta(ChaveString chave) throws ExcecaoErroCAD
    {
        if (chave == null)
        {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("", "chave nula"));
        }
        
        PreparedStatement psConsulta = null;
        ResultSet resConsulta = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        String comando = getTemplate(CONSULTA_LAYOUT_SDI);
        boolean result = false;
        try
        {
            psConsulta = stmtAutoBegin.getPreparedStatement(comando);
            psConsulta.setString(1, chave.getValor());
            resConsulta = psConsulta.executeQuery();
            if (resConsulta.next())
            {
                // Any positive count counts as existing, so duplicate codes still give true.
                result = (resConsulta.getInt(1) > 0);
            }
            else
            {
                result = false;
            }
        } catch (Exception e)
        {
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally
        {
            closeResultSet(resConsulta);
            closeStatement(psConsulta);
            procAutoBeginBusca(autoBegin, consOK);
        }
        return result;
    }
    
    /**
     * Deletes a layout and everything stored under it. Dependent rows go first, and only the final
     * delete of the layout row decides existence. If that delete removes 0 rows,
     * ExcecaoObjetoInexistente is thrown after the dependent deletes have already run.
     */
    public void exclui(ChaveString chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        PreparedStatement pstmtDeleteLayout = null;
        PreparedStatement pstmtDeleteAtributoES = null;
        PreparedStatement pstmtDelChaveOperCadastro = null;
        PreparedStatement pstmtDelOperCadastro = null;
        PreparedStatement pstmtDelParValores = null;
        PreparedStatement pstmtDelCamposArquivo = null;
        PreparedStatement pstmtDelDetalhes = null;
        // chave must not be null: getValor() runs before the try block, so a null key is not
        // turned into ExcecaoErroCAD as the other failures are.
        String codLayout = chave.getValor();
        
        try
        {
            //conexao com o banco de tipo 7
            Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
            
            pstmtDelChaveOperCadastro = con.prepareStatement(getTemplate(DELETE_CHAVE_OPER_SDI));
            pstmtDelOperCadastro = con.prepareStatement(getTemplate(DELETE_OPER_CADASTRO_SDI));
            pstmtDelParValores = con.prepareStatement(getTemplate(DELETE_VAL_SUBSTITUICAO));
            pstmtDelCamposArquivo = con.prepareStatement(getTemplate(DELETE_CAMPO_ARQUIVO));
            pstmtDelDetalhes = con.prepareStatement(getTemplate(DELETE_DETALHE_SDI));
            
            pstmtDeleteAtributoES = con.prepareStatement(getTemplate(DELETE_ATRIBUTOS_ES));
            pstmtDeleteLayout = con.prepareStatement(getTemplate(DELETE_LAYOUT));
            
            pstmtDelChaveOperCadastro.setString(1, codLayout);
            pstmtDelChaveOperCadastro.executeUpdate();
            
            pstmtDelOperCadastro.setString(1, codLayout);
            pstmtDelOperCadastro.executeUpdate();
            
            pstmtDelParValores.setString(1, codLayout);
            pstmtDelParValores.executeUpdate();
            
            pstmtDelCamposArquivo.setString(1, codLayout);
            pstmtDelCamposArquivo.executeUpdate();
            
            pstmtDelDetalhes.setString(1, codLayout);
            pstmtDelDetalhes.executeUpdate();
            
            // The I/O attributes row is removed before the layout row it belongs to.
            pstmtDeleteAtributoES.setString(1, codLayout);
            pstmtDeleteAtributoES.executeUpdate();
            
            pstmtDeleteLayout.setString(1, codLayout);
            // The affected-row count of this last delete is the only one checked; counts from the
            // dependent deletes are ignored, so a layout without fields deletes normally.
            int qtdDel = pstmtDeleteLayout.executeUpdate();
            if (qtdDel == 0)
            {
                throw new ExcecaoObjetoInexistente();
            }
        } catch (ExcecaoObjetoInexistente e)
        {
            // Rethrown untouched so the broader catches below do not wrap it in ExcecaoErroCAD.
            throw e;
        } catch (ExcecaoLocal e)
        {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada("", e); //mapeia o erro verificando o seu codigo
        } catch (Exception e)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally
        {
            closeStatement(pstmtDeleteLayout);
            closeStatement(pstmtDeleteAtributoES);
            closeStatement(pstmtDelDetalhes);
            closeStatement(pstmtDelCamposArquivo);
            closeStatement(pstmtDelParValores);
            closeStatement(pstmtDelOperCadastro);
            closeStatement(pstmtDelChaveOperCadastro);
        }
    }
    
    /**
     * Executa a inclusão de um vetor de campos arquivos e todas as depêndencias existentes contidas neles, como
     * pares de valores, operacoes SDI e posicoes de operacoes.
     * @param chaveLayout Chave do layout
     * @param tipoRegistro Tipo do Registro do SDI
     * @param grupoDetalhe Grupo de detalhe do registro SDI
     * @param seqDetalhe Sequencia do detalhe no grupo de detalhes
     * @param pstmtParValores Statement para inclusão dos pares de valores
     * @param pstmtInclCampoArq Statement para inlcusão de campos de arquivos
     * @param pstmtInsertOperCadastro Statement para inclusão de operacoes de cadastro SDI
     * @param pstmtChaveOper Statement para inclusão de posiçoes
     * @param camposArquivo Vetor de campos de arquivo a serem inseridos
     * @return O statement de inclusao de campos de arquivos
     * @throws SQLException
     */
    private PreparedStatement executeInclusaoVetorCamposArq(String chaveLayout, String tipoRegistro, int grupoDetalhe, int seqDetalhe, PreparedStatement pstmtParValores, PreparedStatement pstmtInclCampoArq, PreparedStatement pstmtInsertOperCadastro, PreparedStatement pstmtChaveOper, Object[] camposArquivo) throws SQLException, ExcecaoErroCAD
    {
        // indiceCampos is the field sequence within one record. It advances for each top-level
        // field and also for each extra row a field writes into the field table (a checksum's
        // inner field, composite attributes), so sequences stay unique within the record.
        int seqCampoPai;
        int indiceCampos = 1;
        
        // For example, [texto, composto with 2 attributes, substituicao with 3 pairs] gives field
        // rows 1 (parent -1), 2 (parent -1), 3 and 4 (parent 2) and 5 (parent -1). The 3 pairs go
        // to their own table under parent 5, numbered 1 to 3.
        for (int i = 0; i < camposArquivo.length; i++)
        {
            pstmtInclCampoArq.clearParameters(); //limpa os parametros
            
            // Each element must be a CampoArquivo; anything else throws ClassCastException, which
            // the callers wrap in ExcecaoErroCAD through their generic catch.
            CampoArquivo campoArq = (CampoArquivo) camposArquivo[i];
            
            // Top-level fields are stored with parent -1.
            preenchePstmtInclCamposArquivo(chaveLayout, tipoRegistro,
                    grupoDetalhe, seqDetalhe, indiceCampos, -1,
                    pstmtInclCampoArq, campoArq);
            pstmtInclCampoArq.executeUpdate();
            // Saved before any child row advances indiceCampos, so children and side rows point
            // back to this field's own sequence.
            seqCampoPai = indiceCampos;
            
            if (campoArq instanceof CampoCheckSum)
            {
                // The checksum's inner field is stored as a separate field row right after it,
                // with the checksum's sequence as parent.
                CampoArquivo campoArquivo = ((CampoCheckSum) campoArq).getCampoArquivo();
                pstmtInclCampoArq.clearParameters(); //limpa os parametros
                indiceCampos = indiceCampos + 1;
                
                preenchePstmtInclCamposArquivo(chaveLayout, tipoRegistro,
                        grupoDetalhe, seqDetalhe, indiceCampos, seqCampoPai,
                        pstmtInclCampoArq, campoArquivo);
                pstmtInclCampoArq.executeUpdate();
                
            }
            else if (campoArq instanceof CampoCompostoSDI)
            {
                // A composite whose attribute set is null stores only its own row.
                ConjuntoAtributoCampoCompostoSDI conjAtribCampoComp = ((CampoCompostoSDI) campoArq).getConjuntoAtributos();
                if (conjAtribCampoComp != null)
                {
                    AtributoCampoComposto atribCampoComp;
                    Enumeration enumerationAtribCampoComp = conjAtribCampoComp.elementos();
                    while (enumerationAtribCampoComp.hasMoreElements())
                    {
                        atribCampoComp = (AtributoCampoComposto) enumerationAtribCampoComp.nextElement();
                        
                        pstmtInclCampoArq.clearParameters(); //limpa os parametros
                        indiceCampos = indiceCampos + 1;
                        
                        // Passing the attribute lets parameter 54 store its original-value flag;
                        // the row itself describes the attribute's field, filed under the
                        // composite's sequence as parent.
                        preenchePstmtInclCamposArquivo(chaveLayout, tipoRegistro,
                                grupoDetalhe, seqDetalhe, indiceCampos,
                                seqCampoPai, pstmtInclCampoArq, atribCampoComp.getCampo(), atribCampoComp);
                        pstmtInclCampoArq.executeUpdate();
                    }
                }
            }
            else if (campoArq instanceof CampoDeSubstituicaoSDI)
            {
                //inclui pares
                ParDeValores[] vetorParDeValores = ((CampoDeSubstituicaoSDI) campoArq).getParDeValores();
                // Pairs and operations live in other tables and use no field sequence, so they do
                // not advance indiceCampos; they are keyed by this field's sequence passed as
                // seqCampoPai.
                if (vetorParDeValores != null && vetorParDeValores.length > 0)
                {
                    incluiParValores(chaveLayout, tipoRegistro, grupoDetalhe,
                            seqDetalhe, seqCampoPai, pstmtParValores,
                            vetorParDeValores);
                }                
            }
            else if (campoArq instanceof CampoOperacaoSDI)
            {
                //inclui operacoes e posicoes
                OperacaoCadastroSDI[] arrayOperacoes = ((CampoOperacaoSDI) campoArq).getOperacoes();
                // A null or empty operation array writes no operation rows, only the field row
                // above.
                if (arrayOperacoes != null && arrayOperacoes.length > 0)
                {
                    incluiOperacoesSDI(chaveLayout, tipoRegistro,
                            grupoDetalhe, seqDetalhe, seqCampoPai, 
                            pstmtInsertOperCadastro, pstmtChaveOper,
                            arrayOperacoes);
                }
            }
            
            // Moves on to the sequence for the next top-level field, after any children counted
            // inside the branches.
            indiceCampos = indiceCampos + 1;
        }
        
        // The same statement that was passed in; all callers ignore it.
        return pstmtInclCampoArq;
    }
    
    /**
     * Retorna um array de ConjuntoDetalhesSDI a partir de um ResultSet obtido na
     * consulta aos dados de um LayoutSDI.
     * @param resBuscaLayouts ResultSet contendo os dados do Layout
     * @return Um array de ConjuntoDetalhesSDI montado
     * @throws ExcecaoErroCAD
     * @throws SQLException
     */
    private ConjuntoDetalhesSDI[] getArrayConjuntosDetalhes(ResultSet resBuscaLayouts) throws ExcecaoErroCAD, SQLException
    {
        // Starts on the first row after the header. It reads detail rows for as long as the layout
        // code stays the same and Tipo_Detalhe is DETALHE, and leaves the cursor on the first row
        // that breaks either test, normally the footer's.
        String codLayoutInicial = resBuscaLayouts.getString("Cod_Layout");
        String tipoDetalhe = resBuscaLayouts.getString("Tipo_Detalhe");
        // These first values are only defaults: each group reads its own identifier inside the
        // loop, and if no detail row follows, the loop never runs and an empty array is returned.
        int idCadastro = resBuscaLayouts.getInt("identificador_cadastro");
        ConjuntoDetalhesSDI conjDetSdi = new ConjuntoDetalhesSDI(idCadastro);
        int seqDetalheCorrente;
        List listaConjDetalhe = new ArrayList();
        
        String codLayoutCorrente = codLayoutInicial;
        // Each pass of the outer loop builds one ConjuntoDetalhesSDI from one detail group.
        while (codLayoutCorrente.equals(codLayoutInicial) && tipoDetalhe.equals(TIPO_REG_DETALHE))
        {
            int grupoDetalhe = resBuscaLayouts.getInt("grupo_detalhe");
            idCadastro = resBuscaLayouts.getInt("Identificador_Cadastro");
            conjDetSdi = new ConjuntoDetalhesSDI(idCadastro);
            int seqDetalhe = resBuscaLayouts.getInt("seq_detalhe");
            // -1 lets the first detail of the group through, since stored sequences start at 1.
            seqDetalheCorrente = -1;
            
            // A group ends when seq_detalhe stops increasing; grupo_detalhe is not compared. This
            // works because the writer restarts the sequence at 1 in each group: rows with seq 1,
            // 2 and then 1 close the first group after detail 2 and start a new one.
            while (seqDetalhe > seqDetalheCorrente)
            {
                // Record-level columns are read while the cursor is still on this detail's first
                // row, before getCamposArquivo moves it.
                String nomeExternoDet = resBuscaLayouts.getString("Nome_Externo_Det");
                String classAssociada = resBuscaLayouts.getString("Classe_Associada");
                String campoRep = resBuscaLayouts.getString("CAMPO_REPETICAO");
                
                // getCamposArquivo consumes every field row of this detail and leaves the cursor
                // on the next record's first row, which is why seq_detalhe is read again below
                // instead of being reused.
                DetalheSDI detalheSdi = new DetalheSDI(nomeExternoDet, getCamposArquivo(TIPO_REG_DETALHE, grupoDetalhe, seqDetalhe, resBuscaLayouts));
                detalheSdi.setClasseAssociada(classAssociada);
                detalheSdi.setCampoDeRepeticao(campoRep);
                
                conjDetSdi.inclui(detalheSdi);
                seqDetalheCorrente = seqDetalhe;
                
                seqDetalhe = resBuscaLayouts.getInt("seq_detalhe");
            }
            listaConjDetalhe.add(conjDetSdi);
            // Read from the row the inner loop stopped on; a different layout code or record type
            // ends the outer loop.
            codLayoutCorrente = resBuscaLayouts.getString("Cod_Layout");
            tipoDetalhe = resBuscaLayouts.getString("Tipo_Detalhe");
        }
        
        //Transforma em uma lista em um array
        ConjuntoDetalhesSDI[] conjDetalhesSdi = new ConjuntoDetalhesSDI[listaConjDetalhe.size()];
        conjDetalhesSdi = (ConjuntoDetalhesSDI[]) listaConjDetalhe.toArray(conjDetalhesSdi);
        
        return conjDetalhesSdi;
    }
    
    
    /**
     * Monta dos dados de um ResultSet o objeto Atributos de ES.
     * @param resBuscaLayouts ResultSet contendo os dados do Layout
     * @return Os atributos de um tipo de ES montados
     * @throws ExcecaoErroCAD
     * @throws SQLException
     */
    AtributosEntradaSaida getAtributoES (ResultSet resBuscaLayouts) throws ExcecaoErroCAD, SQLException
    {
        AtributosEntradaSaida atributosEs;
        
        // Reads only the current row and never moves the cursor, so getLayouts can call it on the
        // layout's first row before the header builder advances. Tipo picks the class: 1
        // AtributosArquivo, 2 AtributosSocket, 3 AtributosXML, 4 AtributosBufferMemoria, 5
        // AtributosBDRelacional, 6 AtributosXMLBusinessConnector; any other value gives null.
        int tipo = resBuscaLayouts.getInt("Tipo");
        switch (tipo)
        {
            case 1 :
                AtributosArquivo atribsArq = new AtributosArquivo();
                
                atribsArq.setCaminho(resBuscaLayouts.getString("Caminho_arq"));
                atribsArq.setFileName(resBuscaLayouts.getString("Nome_Arquivo"));
                atribsArq.setLogin(resBuscaLayouts.getString("Login"));
                atribsArq.setPassword(resBuscaLayouts.getString("Password"));
                
                atributosEs = atribsArq;
                break;
            case 2 :
                // The seven socket columns go to the constructor in this order; header_msg_socket
                // is the only socket value set afterwards.
                AtributosSocket atributosSocket = new AtributosSocket(
                        resBuscaLayouts.getString("ip_cli_socket"),
                        resBuscaLayouts.getInt("porta_cli_socket"),
                        resBuscaLayouts.getString("ip_srv_socket"),
                        resBuscaLayouts.getInt("porta_srv_socket"),
                        resBuscaLayouts.getInt("time_out_socket"),
                        resBuscaLayouts.getInt("tipo_proc_socket"),
                        resBuscaLayouts.getInt("sentido_socket"));
                
                atributosSocket.setHeaderMsg(resBuscaLayouts.getString("header_msg_socket"));
                
                atributosEs = atributosSocket;
                break;
            case 3 :
                AtributosXML atribsXML = new AtributosXML();
                
                atribsXML.setEncoding(resBuscaLayouts.getString("encode_xml"));
                atribsXML.setRoot(resBuscaLayouts.getString("root_xml"));
                atribsXML.setVersion(resBuscaLayouts.getString("versao_xml"));
                atribsXML.setFileName(resBuscaLayouts.getString("nome_arq"));
                atribsXML.setPath(resBuscaLayouts.getString("caminho_arq"));
                atributosEs = atribsXML;
                break;
            case 4 :
                // Memory-buffer attributes take no columns from the row.
                atributosEs = new AtributosBufferMemoria();
                break;
            case 5 :
                String nomeDriver = resBuscaLayouts.getString("Nome_Driver");
                String url = resBuscaLayouts.getString("Url_Conexao");
                String login = resBuscaLayouts.getString("Login");
                String pswd = resBuscaLayouts.getString("Password");
                   
                AtributosBDRelacional atribsBdRel = null;
                
                // With neither driver nor URL stored, the no-argument constructor is used and its
                // ExcecaoObjetoInexistente is rethrown as ExcecaoErroCAD. If either value is
                // present, all four values go to the four-argument constructor, even when login or
                // password is NULL.
                if((nomeDriver == null) && (url == null))
                {
                    try
                    {
                        atribsBdRel = new AtributosBDRelacional();
                    } catch (ExcecaoObjetoInexistente e)
                    {
                        throw new ExcecaoErroCAD(e);
                    }
                }
                else
                {
                    atribsBdRel = new AtributosBDRelacional(nomeDriver, url, login, pswd);
                    
                }
                atributosEs = atribsBdRel;
                break;
            case 6 :
                AtributosXMLBusinessConnector atribsXMLBC = new AtributosXMLBusinessConnector();
                
                atribsXMLBC.setEncoding(resBuscaLayouts.getString("encode_xml"));
                atribsXMLBC.setRoot(resBuscaLayouts.getString("root_xml"));
                atribsXMLBC.setVersion(resBuscaLayouts.getString("versao_xml"));
                atribsXMLBC.setIp(resBuscaLayouts.getString("ip_bc"));
                atribsXMLBC.setPorta(resBuscaLayouts.getInt("porta_bc"));
                atribsXMLBC.setInterfaceBC(resBuscaLayouts.getString("interface_bc"));
                atribsXMLBC.setServico(resBuscaLayouts.getString("servico_bc"));
                atribsXMLBC.setUserName(resBuscaLayouts.getString("user_bc"));
                atribsXMLBC.setPassword(resBuscaLayouts.getString("password_bc"));
                atribsXMLBC.setFileName(resBuscaLayouts.getString("nome_arq"));
                atribsXMLBC.setPath(resBuscaLayouts.getString("caminho_arq"));
                atributosEs = atribsXMLBC;
                break;
            default :
            {
                atributosEs = null;
                break;
            }
        }
        
        return atributosEs;
    }
    
    /**
     * Monta o objeto cabecalho de um SDI a partir de um ResultSet onde podem ser recuperados os
     * dados de um layout SDI
     * @param resBuscaLayouts ResultSet contendo os dados do Layout
     * @return O cabecalho de um SDI montado
     * @throws ExcecaoErroCAD
     * @throws SQLException
     */
    private CabecalhoSDI getCabecalho(ResultSet resBuscaLayouts) throws ExcecaoErroCAD, SQLException
    {
        // Reads the field rows of record CABECALHO, group 1, sequence 1. The result is never null:
        // an empty header keeps the default field list of CabecalhoSDI because setCampoArquivo is
        // skipped when no field was found.
        CampoArquivo[] camposArq = getCamposArquivo(TIPO_REG_CABECALHO, 1, 1, resBuscaLayouts);
        CabecalhoSDI cabecalho = new CabecalhoSDI();
        if (camposArq != null)
        {
            cabecalho.setCampoArquivo(camposArq);
        }
        
        return cabecalho;
    }
    
    /**
     * Monta um objeto CampoArquivo a partir de um ResultSet obtido na consulta por um Layout SDI
     * @param resBuscaLayouts ResultSet contendo os dados do Layout
     * @return Objeto de um tipo de CampoArquivo montado, a partir dos seus dados
     * @throws ExcecaoErroCAD
     * @throws SQLException
     */
    private CampoArquivo getCampoArquivo(ResultSet resBuscaLayouts) throws ExcecaoErroCAD, SQLException
    {
        // Builds one field from the current row and moves the cursor past every row it used: one
        // row for a plain field, several for composite, substitution and operation fields.
        CampoArquivo campoArquivo;
        
        // Becomes false once next() runs off the last row; at the end it sets foiMapeado so that
        // getCamposArquivo stops instead of reading a row that does not exist.
        boolean temProximoCampo = true;//necessario para o campo composto
        String tipoCampoArq = resBuscaLayouts.getString("Tipo_Campo_Arquivo");
        String nomeExterno = resBuscaLayouts.getString("Nome_Externo");
        // The stored Tamanho becomes the field's Posicao, mirroring parameter 8 of the field
        // insert, which writes getTamanho() of a Posicao.
        ReferenciaExterna refExterna = new Posicao(resBuscaLayouts.getInt("Tamanho"));
        Alinhamento alinhamento = new Alinhamento(resBuscaLayouts.getInt("alinhamento"));
        // seq_campo identifies this field; attribute rows point back to it through seq_campo_pai,
        // while pair and operation rows repeat the same seq_campo.
        int seqCampo = resBuscaLayouts.getInt("seq_campo");
        
        try
        {
            // A null type, as on a record row with no field, yields null; the final else further
            // down still advances the cursor one row.
            if (tipoCampoArq == null)
            {
                campoArquivo = null;
            }
            else if (tipoCampoArq.equals(CAMPO_AUTO_INCREMENTO))
            {
                CampoAutoIncremento campoAI = new CampoAutoIncremento();
                
                campoAI.setValorInicial(resBuscaLayouts.getInt("val_ini_incremento"));
                campoAI.setIncremento(resBuscaLayouts.getInt("val_incremento"));
                
                campoArquivo = campoAI;
            }
            else if (tipoCampoArq.equals(CAMPO_CONTADOR_CARGA))
            {
                CampoContadorCarga campoContCarga = new CampoContadorCarga();
                
                campoContCarga.setValorInicial(resBuscaLayouts.getInt("val_ini_incremento")); 
                
                campoArquivo = campoContCarga;
            }
            else if (tipoCampoArq.equals(CAMPO_CHECK_SUM))
            {
                CampoCheckSum campoCheckSun = new CampoCheckSum();
                
                campoCheckSun.setQtdDecimais(resBuscaLayouts.getInt("qtd_decimais"));
                campoCheckSun.setQtdInteiros(resBuscaLayouts.getInt("qtd_inteiras"));
                campoCheckSun.setSuprimeSinal(ConversorTiposBanco.stringToBoolean(resBuscaLayouts.getString("suprime_sinal")));
                campoCheckSun.setSeparador(resBuscaLayouts.getString("sep_decimal"));
                String valDefault = resBuscaLayouts.getString("valor_default");
                campoCheckSun.setValorDefault((valDefault == null) ? "" : valDefault);
                // valor_numerico passes through a double and its string form into CSIBigDecimal,
                // so a stored 12.5 becomes "12.5"; a SQL NULL comes back from getDouble as 0.0 and
                // so becomes "0.0".
                campoCheckSun.setValor(new CSIBigDecimal(resBuscaLayouts.getDouble("valor_numerico") + ""));
                campoCheckSun.setSinalMais(resBuscaLayouts.getString("sinal_mais"));
                campoCheckSun.setSinalMenos(resBuscaLayouts.getString("sinal_menos"));
                campoCheckSun.setSinalInicioCampo(ConversorTiposBanco.stringToBoolean(resBuscaLayouts.getString("sinal_ini_campo")));
                
                campoArquivo = campoCheckSun;
            }
            else if (tipoCampoArq.equals(CAMPO_BOOLEAN))
            {
                CampoBoolean campoBoolean = new CampoBoolean();
                
                // valor_boolean is converted only when not NULL, leaving the CampoBoolean default
                // value otherwise.
                if (resBuscaLayouts.getString("valor_boolean") != null)
                    campoBoolean.setValor(ConversorTiposBanco.stringToBoolean(resBuscaLayouts.getString("valor_boolean")));
                campoBoolean.setTrueValue(resBuscaLayouts.getString("valor_true"));
                campoBoolean.setFalseValue(resBuscaLayouts.getString("valor_false"));
                
                campoArquivo = campoBoolean;
            }
            else if (tipoCampoArq.equals(CAMPO_DATA))
            {
                CampoData campoData = new CampoData();
                
                // A NULL valor_data leaves the date unset; the date and hour separators become
                // empty strings rather than null.
                Data data = ConversorTiposBanco.transformaData(resBuscaLayouts.getDate("valor_data"));
                if (data != null)
                    campoData.setValor(data);
                String sepData = resBuscaLayouts.getString("sep_data");
                campoData.setSeparador((sepData == null) ? "" : sepData);
                campoData.setPosicaoDia(resBuscaLayouts.getInt("pos_dia"));
                campoData.setPosicaoMes(resBuscaLayouts.getInt("pos_mes"));
                campoData.setPosicaoAno(resBuscaLayouts.getInt("pos_ano"));
                campoData.setQtdDigitosAno(resBuscaLayouts.getInt("qtd_dig_ano"));
                campoData.setConsideraHora(ConversorTiposBanco.stringToBoolean(resBuscaLayouts.getString("ind_considera_hora")));
                campoData.setPosicaoHora(resBuscaLayouts.getInt("pos_hora"));
                campoData.setPosicaoMinuto(resBuscaLayouts.getInt("pos_min"));
                campoData.setPosicaoSegundo(resBuscaLayouts.getInt("pos_seg"));
                String sepHora = resBuscaLayouts.getString("sep_hora");
                campoData.setSeparadorHora((sepHora == null) ? "" : sepHora);
                
                campoArquivo = campoData;
            }
            else if (tipoCampoArq.equals(CAMPO_HORA))
            {
                CampoHora campoHora = new CampoHora();
                if (resBuscaLayouts.getTime("valor_hora")!=null)
                    campoHora.setValor(ConversorTiposBanco.transformaHora(resBuscaLayouts.getTime("valor_hora")));
                campoHora.setFormato(resBuscaLayouts.getString("formato_hora"));
                String sepHora = resBuscaLayouts.getString("sep_hora");
                campoHora.setSeparador((sepHora == null) ? "" : sepHora);
                
                campoArquivo = campoHora;
            }
            else if (tipoCampoArq.equals(CAMPO_NUMERICO_COMPACTO))
            {
                CampoNumericoCompactado campoNumericoComp = new CampoNumericoCompactado();
                
                campoNumericoComp.setQtdDecimais(resBuscaLayouts.getInt("qtd_decimais"));
                campoNumericoComp.setQtdInteiros(resBuscaLayouts.getInt("qtd_inteiras"));
                campoNumericoComp.setQtdInteiros(resBuscaLayouts.getInt("qtd_inteiras"));
                campoNumericoComp.setSuprimeSinal(ConversorTiposBanco.stringToBoolean(resBuscaLayouts.getString("suprime_sinal")));
                campoNumericoComp.setSeparador(resBuscaLayouts.getString("sep_decimal"));
                
                campoArquivo = campoNumericoComp;
            }
            else if (tipoCampoArq.equals(CAMPO_NUMERICO_SIMPLES))
            {
                CampoNumericoSimples campoSimples = new CampoNumericoSimples();
                
                campoSimples.setQtdDecimais(resBuscaLayouts.getInt("qtd_decimais"));
                campoSimples.setQtdInteiros(resBuscaLayouts.getInt("qtd_inteiras"));
                campoSimples.setQtdInteiros(resBuscaLayouts.getInt("qtd_inteiras"));
                campoSimples.setSuprimeSinal(ConversorTiposBanco.stringToBoolean(resBuscaLayouts.getString("suprime_sinal")));
                campoSimples.setSeparador(resBuscaLayouts.getString("sep_decimal"));
                campoSimples.setSinalMais(resBuscaLayouts.getString("sinal_mais"));
                campoSimples.setSinalMenos(resBuscaLayouts.getString("sinal_menos"));
                campoSimples.setSuprimeSinal(ConversorTiposBanco.stringToBoolean(resBuscaLayouts.getString("ind_suprime_sinal")));
                
                campoArquivo = campoSimples;
            }
            else if (tipoCampoArq.equals(CAMPO_TEXTO))
            {
                CampoTexto campoTexto = new CampoTexto();
                
                String valStr = resBuscaLayouts.getString("valor_string");
                if (valStr != null)
                    campoTexto.setValor(valStr);
                
                String valorChar = resBuscaLayouts.getString("valor_char");
                // Only the first character of valor_char is kept, matching parameter 56, which
                // stores getValorCampo() as a one-character string.
                if ((valorChar != null) && (valorChar.length() > 0))
                {
                    campoTexto.setValorCampo(valorChar.charAt(0));
                }
                
                campoArquivo = campoTexto;
            }
            else if (tipoCampoArq.equals(CAMPO_TEXTO_AUX))
            {
                CampoTextoAux campoTextoAux = new CampoTextoAux();
                
                if (resBuscaLayouts.getString("valor_string") != null)
                    campoTextoAux.setValor(resBuscaLayouts.getString("valor_string"));

                campoArquivo = campoTextoAux;
            }
            else if (tipoCampoArq.equals(CAMPO_CONSTANTE))
            {
                CampoConstante campoConstante = new CampoConstante();
                
                String delDir = resBuscaLayouts.getString("delimitador_dir");
                String delEsq = resBuscaLayouts.getString("delimitador_esq");
                boolean indUsaDelimitador = ConversorTiposBanco.stringToBoolean(resBuscaLayouts.getString("ind_usa_delimitador"));
                campoConstante.setDelimitadorDireito((delDir == null) ? "" : delDir);
                campoConstante.setDelimitadorEsquerdo((delEsq == null) ? "" : delEsq);
                campoConstante.setUsarDelimitador(indUsaDelimitador);
                
                // An empty valor_string is treated like NULL and leaves the constant's value
                // unset.
                if (resBuscaLayouts.getString("valor_string") != null && !resBuscaLayouts.getString("valor_string").equalsIgnoreCase(""))
                    campoConstante.setValor(resBuscaLayouts.getString("valor_string"));

                campoArquivo = campoConstante;
            }
            else if (tipoCampoArq.equals(CAMPO_CONTADOR_CARGA))
            {
                CampoContadorCarga campoContCarga = new CampoContadorCarga();
                
                campoContCarga.setValorInicial(resBuscaLayouts.getInt("val_ini_incremento"));

                campoArquivo = campoContCarga;
            }
            else if (tipoCampoArq.equals(CAMPO_CONTINGENCIA_ERRO_AUTORIZACAO))
            {
                CampoContingenciaErroAutorizacao campoContErroAut = new CampoContingenciaErroAutorizacao();
                
                if (resBuscaLayouts.getString("valor_string") != null)
                    campoContErroAut.setValor(resBuscaLayouts.getString("valor_string"));

                campoArquivo = campoContErroAut;
            }            
            else if (tipoCampoArq.equals(CAMPO_CONTINGENCIA_ERRO_CONSISTENCIA))
            {
                CampoContingenciaErroConsistencia campoContErroCons = new CampoContingenciaErroConsistencia();
                
                if (resBuscaLayouts.getString("valor_string") != null)
                    campoContErroCons.setValor(resBuscaLayouts.getString("valor_string"));

                campoArquivo = campoContErroCons;
            }            
            else if (tipoCampoArq.equals(CAMPO_CONTINGENCIA_ERRO_ES))
            {
                CampoContingenciaErroES campoContErroES = new CampoContingenciaErroES();
                
                if (resBuscaLayouts.getString("valor_string") != null)
                    campoContErroES.setValor(resBuscaLayouts.getString("valor_string"));

                campoArquivo = campoContErroES;
            }            
            else if (tipoCampoArq.equals(CAMPO_CONTINGENCIA_ERRO_INDETERMINADO))
            {
                CampoContingenciaErroIndeterminado campoContErroInd = new CampoContingenciaErroIndeterminado();
                
                if (resBuscaLayouts.getString("valor_string") != null)
                    campoContErroInd.setValor(resBuscaLayouts.getString("valor_string"));

                campoArquivo = campoContErroInd;
            }            
            else if (tipoCampoArq.equals(CAMPO_TIPO))
            {
                CampoTipo campoTipo = new CampoTipo();
                
                if (resBuscaLayouts.getString("valor_string") != null)
                    campoTipo.setValor(resBuscaLayouts.getString("valor_string"));

                campoArquivo = campoTipo;
            }
            else if (tipoCampoArq.equals(CAMPO_TIPO_PROCESSAMENTO))
            {
                CampoTipoProcessamento campoTipoProc = new CampoTipoProcessamento();
                
                campoTipoProc.setValorProcOnLine(resBuscaLayouts.getString("Val_Proc_Online"));
                campoTipoProc.setValorProcBatch(resBuscaLayouts.getString("Val_Proc_Batch"));

                campoArquivo = campoTipoProc;
            }
            else if (tipoCampoArq.equals(CAMPO_COMPOSTO))
            {
                // Composite, substitution and operation fields start empty here; their parts are
                // gathered from the following rows further down.
                CampoCompostoSDI campoComposto = new CampoCompostoSDI();
                
                campoArquivo = campoComposto;
            }
            else if (tipoCampoArq.equals(CAMPO_SUBSTITUICAO))
            {
                CampoDeSubstituicaoSDI campoSubstituicao = new CampoDeSubstituicaoSDI();
                
                campoArquivo = campoSubstituicao;
            }
            else if (tipoCampoArq.equals(CAMPO_OPERACAO_SDI))
            {
                CampoOperacaoSDI campoOperacao = new CampoOperacaoSDI();
                
                campoArquivo = campoOperacao;
            }            
            else
            {
                campoArquivo = null;
            }
            
            // Settings shared by CampoClasse fields come from the same row, with NULL strings
            // turned into empty ones; external name, Posicao and alignment are then set on every
            // non-null field.
            if (campoArquivo != null)
            {
                if (campoArquivo instanceof CampoClasse)
                {
                    MascaraAtributos mascaraAtrib = new MascaraAtributos(resBuscaLayouts.getString("mascara"), resBuscaLayouts.getInt("tipo_mascara"));
                    boolean indUtilizaEmentoNeutro = ConversorTiposBanco.stringToBoolean(resBuscaLayouts.getString("ind_usa_elem_neutro"));
                    String valElementoNeutro = resBuscaLayouts.getString("valor_elem_neutro");
                    String valDefaultCC = resBuscaLayouts.getString("valor_default_cc");
                    boolean indCampoProc = ConversorTiposBanco.stringToBoolean(resBuscaLayouts.getString("ind_campo_proc"));
                    int tipoAcao = resBuscaLayouts.getInt("ind_acao");
                    boolean indIsAgrupadoPor = ConversorTiposBanco.stringToBoolean(resBuscaLayouts.getString("ind_usa_agrup"));
                    String delDir = resBuscaLayouts.getString("delimitador_dir");
                    String delEsq = resBuscaLayouts.getString("delimitador_esq");
                    boolean indUsaDelimitador = ConversorTiposBanco.stringToBoolean(resBuscaLayouts.getString("ind_usa_delimitador"));
                    boolean indCampoRel = ConversorTiposBanco.stringToBoolean(resBuscaLayouts.getString("ind_campo_rel"));
                    
                    CampoClasse campoClasse = (CampoClasse) campoArquivo;
                    campoClasse.setMascaraAtributo(mascaraAtrib);
                    campoClasse.setUtilizaElemNeutro(indUtilizaEmentoNeutro);
                    campoClasse.setValorElemNeutro((valElementoNeutro == null) ? "" : valElementoNeutro);
                    campoClasse.setValorDefault((valDefaultCC == null) ? "" : valDefaultCC);
                    campoClasse.setCampoProcessamento(indCampoProc);
                    campoClasse.setAcao(tipoAcao);
                    campoClasse.setAgruparPor(indIsAgrupadoPor);
                    campoClasse.setDelimitadorDireito((delDir == null) ? "" : delDir);
                    campoClasse.setDelimitadorEsquerdo((delEsq == null) ? "" : delEsq);
                    campoClasse.setUsarDelimitador(indUsaDelimitador);
                    campoClasse.setCampoRelatorio(indCampoRel);
                }
                
                campoArquivo.setNomeExterno(nomeExterno);
                campoArquivo.setPosicao(refExterna);
                campoArquivo.setAlinhamento(alinhamento);
            }
            
            // A composite's attribute rows follow it and carry its seq_campo in seq_campo_pai.
            // Each one is built by a recursive call that advances the cursor itself. The first row
            // with another parent ends the loop and is not consumed.
            if (campoArquivo instanceof CampoCompostoSDI)
            {
                //procura os atributos do campo composto
                CampoCompostoSDI campoComposto = (CampoCompostoSDI) campoArquivo;
                boolean continua = resBuscaLayouts.next();
                temProximoCampo = continua;
                
                while(continua)
                {
                    int seqCampoPai = resBuscaLayouts.getInt("seq_campo_pai");
                    if (seqCampo == seqCampoPai)
                    {
                        // ind_val_orig is read before the recursive call moves off this row.
                        boolean valorOriginal = ConversorTiposBanco.stringToBoolean(resBuscaLayouts.getString("ind_val_orig"));
                        // An attribute row must describe a CampoClasse, or the cast throws
                        // ClassCastException.
                        CampoClasse campoClasse = (CampoClasse) getCampoArquivo(resBuscaLayouts);
                        
                        AtributoCampoComposto atribCampoComp = new AtributoCampoComposto(campoClasse, valorOriginal);
                        campoComposto.addAtributo(atribCampoComp);
                    }
                    else
                    {
                        continua = false; //flag para encerrar o loop
                    }
                }
            }
            else if (campoArquivo instanceof CampoDeSubstituicaoSDI)
            {
                //procura os pares de valores do campo de substituicao
                CampoDeSubstituicaoSDI campoSubstituicao = (CampoDeSubstituicaoSDI) campoArquivo;
                // The field's own row always supplies the first pair, and each following row with
                // the same seq_campo adds one more. For example, three rows with seq_campo 4 give
                // three pairs, and the cursor stops on the first row whose seq_campo differs, or
                // past the end.
                boolean continua = true;
                
                do
                {
                    int seqProxCampo = resBuscaLayouts.getInt("seq_campo");
                    if (seqCampo == seqProxCampo)
                    {
                        //monta o par de valores
                        ParDeValores parValores = new ParDeValores(resBuscaLayouts.getString("Valor_Interno"), resBuscaLayouts.getString("Valor_Externo"));
                        campoSubstituicao.inserePar(parValores);
                    }
                    else
                    {
                        continua = false;
                    }
                }
                while (continua && (temProximoCampo = resBuscaLayouts.next()));
            }
            else if (campoArquivo instanceof CampoOperacaoSDI)
            {
                //procura as operacoes no campo operacao SDI
                CampoOperacaoSDI campoOperacao = (CampoOperacaoSDI) campoArquivo;
                
                boolean continuaInterno = true;
                
                // Each operation takes a run of rows with the field's seq_campo. Its positions are
                // consecutive rows whose seq_valor keeps rising, so seq_valor 1, 2, 1 gives one
                // operation with two positions and then a second operation starting on the row
                // with 1. The field's own row is read as its first operation.
                int seqProxCampo = resBuscaLayouts.getInt("seq_campo");
                
                while (seqCampo == seqProxCampo)
                {
                    int pos;
                    Posicao posicao;
                    int seqVal;
                    int seqValAnterior;
                    
                    //novo OperacaoSDI
                    seqVal = 0;
                    seqValAnterior = -1;
                    String tipoOperacao = resBuscaLayouts.getString("Tipo_Registro");
                    String chave = resBuscaLayouts.getString("Nome_Chave");
                    // Nome_Chave is trimmed when present; a NULL column stays null.
                    chave = (chave != null) ? chave.trim() : chave;
                    
                    OperacaoCadastroSDI operCadastroSdi;
                    // Codes match incluiOperacoesSDI: 3 builds OperacaoAlteracaoSDI, 1
                    // OperacaoInclusaoSDI, 2 OperacaoExclusaoSDI. Any other value, including the 5
                    // written for OperacaoInclusaoAlteracaoSDI, builds
                    // OperacaoInclusaoAlteracaoSDI.
                    if (tipoOperacao.equalsIgnoreCase(String.valueOf(3)))
                        operCadastroSdi = new OperacaoAlteracaoSDI();
                    else if (tipoOperacao.equalsIgnoreCase(String.valueOf(1)))
                        operCadastroSdi = new OperacaoInclusaoSDI();
                    else if (tipoOperacao.equalsIgnoreCase(String.valueOf(2)))
                        operCadastroSdi = new OperacaoExclusaoSDI();
                    else
                        operCadastroSdi = new OperacaoInclusaoAlteracaoSDI();
                    
                    operCadastroSdi.setValor(resBuscaLayouts.getString("Tipo_Operacao"));
                    operCadastroSdi.setNomeChave(chave);
                    seqVal = resBuscaLayouts.getInt("seq_valor");
                    
                    do
                    {
                        //novo Valor de OperacaoCadastro
                        seqValAnterior = seqVal;
                        pos = resBuscaLayouts.getInt("posicao");
                        posicao = new Posicao(pos);
                        operCadastroSdi.insere(posicao);
                        
                        // next() runs inside this loop, so the operation branch does not need the
                        // single next() of the final else.
                        temProximoCampo = resBuscaLayouts.next();
                        if (temProximoCampo)
                        {
                            seqVal = resBuscaLayouts.getInt("seq_valor");
                        }
                        
                        //controla quando mudar de campo!
                        continuaInterno = ((seqVal > seqValAnterior) && temProximoCampo);
                    }
                    while (continuaInterno);
                    
                    campoOperacao.insere(operCadastroSdi);
                    seqProxCampo = resBuscaLayouts.getInt("seq_campo");
                }
                
            }
            else
            {
                //vai para o proximo campo no result set para verificar se e campo composto ou nao
                temProximoCampo = resBuscaLayouts.next();
            }
        } catch (ExcecaoValorCampoInvalido e)
        {
            // Validation failures raised by the setters are wrapped in ExcecaoErroCAD;
            // SQLException passes straight to the caller.
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoDadoInvalido e)
        {
            throw new ExcecaoErroCAD(e);
        }
        
        //nao sera usado na montagem dos registros, mas sim na iteracao do result set
        //de montagem dos campoCompostos que referenciam um campoClasse
        if (campoArquivo != null)
        {
            // True only when the cursor ended past the last row; getCamposArquivo resets it to
            // false after acting on it.
            campoArquivo.setFoiMapeado(!temProximoCampo);
        }
        
        return campoArquivo;
    }
    
    /**
     * Retorna o vetor de campos de arquivos para o tipo de registro, grupo e sequencia de
     * detalhe e resultset informados.
     * O vetor e montado com todos os campos encontrados a partir do ResultSet ate que houve
     * uma mudanca de tipo de registro, de grupo ou de sequencia de detalhe.
     * @param tipoReg Tipo de registro do SDI
     * @param grupoDet Grupo de detalhe do SDI
     * @param seqDet Sequencia de detalhe no grupo de detalhes
     * @param resBuscaLayouts ResultSet de onde serao recuperados os campos de arquivo
     * @return Um vetor de CampoArquivo montado
     * @throws ExcecaoErroCAD
     * @throws SQLException
     */
    private CampoArquivo[] getCamposArquivo(String tipoReg, int grupoDet, int seqDet, ResultSet resBuscaLayouts) throws ExcecaoErroCAD, SQLException
    {
        // Collects fields while each row belongs to the requested record type, group and sequence;
        // the first row that differs is left unread, so the next builder starts on it.
        CampoArquivo campoArq;
        CampoArquivo[] camposArq = null;
        boolean continua = false;
        int grupoDetalheBanco;
        int seqDetalheBanco;
        String tipoDetalhe;
        String tipoCampoArq;
        
        ArrayList listaCamposArquivo = new ArrayList();
        // Maps external name to field for the current record only, so a composite read later in
        // the same record can point at fields already built.
        Hashtable hashCampos = new Hashtable(); //usado para consulta com a chave!
        
        do
        {
            grupoDetalheBanco = resBuscaLayouts.getInt("grupo_detalhe");
            seqDetalheBanco = resBuscaLayouts.getInt("seq_detalhe");
            tipoDetalhe = resBuscaLayouts.getString("Tipo_Detalhe");
            tipoCampoArq = resBuscaLayouts.getString("Tipo_Campo_Arquivo");
            
            // For example, when asked for (DETALHE, 2, 1), a row of (DETALHE, 2, 2) stops the loop
            // and stays as the first row of the next detail.
            continua = ((tipoDetalhe.equals(tipoReg)) && (grupoDet == grupoDetalheBanco) && (seqDet == seqDetalheBanco));
            
            //Caso especial de rodape sem campos
            if (tipoDetalhe.equals(TIPO_REG_RODAPE) && (tipoCampoArq == null))
            {
                // A header or detail row with no field type is consumed by getCampoArquivo, which
                // returns null for it. A footer row like that is left unconsumed here, and
                // getLayouts moves past it with next().
                continua = false;
            }
            
            
            if (continua)
            {
                // A null result adds nothing, and the loop continues on the row getCampoArquivo
                // moved to.
                campoArq = getCampoArquivo(resBuscaLayouts);
                
                if (campoArq != null)
                {
                    // The attribute fields built from the composite's child rows are replaced by
                    // the record's own fields with the same external name, so the composite shares
                    // objects with the record. An attribute with no earlier field of that name in
                    // this record is left out of the new set.
                    if (campoArq instanceof CampoCompostoSDI)
                    {
                        //substitui a referencia do atributo no campo composto para ser a mesma do registro montado
                        CampoCompostoSDI campoComp = (CampoCompostoSDI) campoArq;
                        ConjuntoAtributoCampoCompostoSDI conjAtribComRef = new ConjuntoAtributoCampoCompostoSDI();
                        
                        if (campoComp.getConjuntoAtributos() != null)
                        {
                            Enumeration enumeration = campoComp.getConjuntoAtributos().elementos();
                            while (enumeration.hasMoreElements())
                            {
                                AtributoCampoComposto atribCampoComp = (AtributoCampoComposto) enumeration.nextElement();
                                String nomeCampo = atribCampoComp.getCampo().getNomeExterno();
                                if (hashCampos.containsKey(nomeCampo))
                                {
                                    CampoClasse campoArqAtrib = (CampoClasse) hashCampos.get(nomeCampo);
                                    conjAtribComRef.inclui(new AtributoCampoComposto(campoArqAtrib, atribCampoComp.getValorOriginal()));
                                }
                            }
                            campoComp.setConjuntoAtributos(conjAtribComRef);
                        }
                    }
                    listaCamposArquivo.add(campoArq);
                    // A later field with the same external name replaces the earlier map entry.
                    hashCampos.put(campoArq.getNomeExterno(), campoArq);
                    // foiMapeado true means the cursor has passed the last row, so no further row
                    // can be read for this record.
                    if (campoArq.getFoiMapeado())
                    {
                        campoArq.setFoiMapeado(false);
                        continua = false;
                    }
                }
            }
        }
        while (continua);
        
        //criacao do array para retorno
        if (!listaCamposArquivo.isEmpty())
        {
            // No field gives null rather than an empty array, which getCabecalho and getRodape
            // test for.
            camposArq = new CampoArquivo[listaCamposArquivo.size()];
            
            for (int i = 0; i < listaCamposArquivo.size(); i++)
            {
                camposArq[i] = (CampoArquivo) listaCamposArquivo.get(i);
            }
        }
        
        hashCampos.clear();
        hashCampos = null;
        
        return camposArq;
    }
    
    /**
     * Retorna uma String contendo o valor/chave/tipo constante referente ao tipo de CampoArquivo no SDI
     * @param campoArquivo Objeto Campo de Arquivo
     * @return String referente ao tipo do Campo de Arquivo a partir da constante encontrada
     */
    private String getConstanteTipoCampo(CampoArquivo campoArquivo)
    {
        String tipoCampo;
        
        // A chain of instanceof tests where the first match wins. Types listed before CampoClasse
        // get their own tag even when they are also a CampoClasse, and the Contingencia error
        // types are tested before CampoContingencia. A field matching none gives null, stored as
        // NULL in parameter 55.
        tipoCampo = ((campoArquivo instanceof CampoAutoIncremento) ? CAMPO_AUTO_INCREMENTO :
            ((campoArquivo instanceof CampoCheckSum) ? CAMPO_CHECK_SUM :
                ((campoArquivo instanceof CampoBoolean) ? CAMPO_BOOLEAN :
                    ((campoArquivo instanceof CampoData) ? CAMPO_DATA :
                        ((campoArquivo instanceof CampoHora) ? CAMPO_HORA :
                            ((campoArquivo instanceof CampoNumericoCompactado) ? CAMPO_NUMERICO_COMPACTO :
                                ((campoArquivo instanceof CampoNumericoSimples) ? CAMPO_NUMERICO_SIMPLES :
                                    ((campoArquivo instanceof CampoCompostoSDI) ? CAMPO_COMPOSTO :
                                        ((campoArquivo instanceof CampoDeSubstituicaoSDI) ? CAMPO_SUBSTITUICAO :
                                            ((campoArquivo instanceof CampoTexto) ? CAMPO_TEXTO :
                                                ((campoArquivo instanceof CampoTextoAux) ? CAMPO_TEXTO_AUX :
                                                    ((campoArquivo instanceof CampoClasse) ? CAMPO_CLASSE :
                                                        ((campoArquivo instanceof CampoConstante) ? CAMPO_CONSTANTE :
                                                            ((campoArquivo instanceof CampoContadorCarga) ? CAMPO_CONTADOR_CARGA :
                                                        		((campoArquivo instanceof CampoContingenciaErroAutorizacao) ? CAMPO_CONTINGENCIA_ERRO_AUTORIZACAO :
                                                                	((campoArquivo instanceof CampoContingenciaErroConsistencia) ? CAMPO_CONTINGENCIA_ERRO_CONSISTENCIA :
                                                                		((campoArquivo instanceof CampoContingenciaErroES) ? CAMPO_CONTINGENCIA_ERRO_ES :
                                                                			((campoArquivo instanceof CampoContingenciaErroIndeterminado) ? CAMPO_CONTINGENCIA_ERRO_INDETERMINADO :
                            		                                            ((campoArquivo instanceof CampoContingencia) ? CAMPO_CONTINGENCIA :
                            															((campoArquivo instanceof CampoOperacaoSDI) ? CAMPO_OPERACAO_SDI :
	                                        																			((campoArquivo instanceof CampoTipo) ? CAMPO_TIPO :
		                                                        													((campoArquivo instanceof CampoTipoProcessamento) ? CAMPO_TIPO_PROCESSAMENTO : null))))))))))))))))))))));
        
        return tipoCampo;
    }
    
    /**
     * Builds every layout found in the rows, in row order. It relies on the query returning each
     * layout's rows together: layout columns on its first row, then header, detail and footer
     * field rows. An empty result gives an empty list, which each caller turns into
     * ExcecaoObjetoInexistente.
     */
    private List getLayouts(ResultSet resBuscaLayouts) throws ExcecaoErroCAD, SQLException
    {
        String caminho;
        int tipoES;
        int valIniIncremento;
        int valIncremento;
        ArrayList listaLayouts = new ArrayList();
        
        String codLayoutCorrente = null;
        
        CampoAutoIncremento campoAutoIncremento;
        AtributosEntradaSaida atributosES;
        CabecalhoSDI cabecalho;
        ConjuntoDetalhesSDI[] arrayConjDetalhes;
        RodapeSDI rodape;
        LayoutSDI layout;
        // Each layout starts on a row of its own. From then on the helper methods move the cursor
        // themselves, in the order attributes, header, details, footer. That order must match the
        // order of the rows returned by the query, or fields will go to the wrong part.
        boolean temLinha = resBuscaLayouts.next();
        while (temLinha)
        {
            codLayoutCorrente = resBuscaLayouts.getString("Cod_Layout");
            // Debug trace through CSIDebug, once per layout built.
            CSIDebug.println("RepositorioLayoutSDIRelacional.getLayouts()::montado layout: " + codLayoutCorrente);
            
            caminho = resBuscaLayouts.getString("Caminho");
            tipoES = resBuscaLayouts.getInt("TIPO_ES");
            valIniIncremento = resBuscaLayouts.getInt("VAL_INC_LAYOUT");
            valIncremento = resBuscaLayouts.getInt("VAL_INC_LAYOUT");
            // -1 is what preenchePstmtInclUpdateLayout stores when the layout has no
            // auto-increment field, so reading it back leaves campoAutoIncremento null and
            // setCampo_ai is skipped.
            campoAutoIncremento = null;
            if ((valIniIncremento != -1) && (valIncremento != -1))
            {
                // Built with an empty name and a null last argument, only to carry the two values
                // that preenchePstmtInclUpdateLayout writes back as parameters 3 and 4.
                campoAutoIncremento = new CampoAutoIncremento("", valIniIncremento, valIncremento, null);
            }
            
            atributosES = getAtributoES(resBuscaLayouts);            
            cabecalho = getCabecalho(resBuscaLayouts);            
            arrayConjDetalhes = getArrayConjuntosDetalhes(resBuscaLayouts);
            rodape = getRodape(resBuscaLayouts);
            
            layout = new LayoutSDI(codLayoutCorrente, cabecalho, arrayConjDetalhes, rodape, null, caminho, tipoES);
            
            if (campoAutoIncremento != null)
                layout.setCampo_ai(campoAutoIncremento);
            
            layout.setAtributos(atributosES);
            
            listaLayouts.add(layout);
            // A footer with fields leaves the cursor on the row after its last field, the next
            // layout's first; one without stays on its own row.
            temLinha = (rodape.getListaCampo().length > 0) ? !resBuscaLayouts.isAfterLast() : resBuscaLayouts.next();
        }
        
        return listaLayouts;
    }
    
    /**
     * Monta o objeto de referente ao rodape de um SDI a partir de um ResultSet onde podem ser recuperados os
     * dados de um layout SDI
     * @param resBuscaLayouts ResultSet contendo os dados do Layout
     * @return O rodape de um SDI montado
     * @throws ExcecaoErroCAD
     * @throws SQLException
     */
    private RodapeSDI getRodape(ResultSet resBuscaLayouts) throws ExcecaoErroCAD, SQLException
    {
        // Same as getCabecalho for record RODAPE, group 1, sequence 1, except that finding no
        // fields gives the no-argument RodapeSDI.
        CampoArquivo[] camposArq = getCamposArquivo(TIPO_REG_RODAPE, 1, 1, resBuscaLayouts);
        RodapeSDI rodape;
        
        if (camposArq != null)
        {
            rodape = new RodapeSDI(camposArq);
        }
        else
        {
            rodape = new RodapeSDI();
        }
        
        return rodape;
    }
    
    /**
     * Stores a new layout: the layout row, optional I/O attributes, then header, each detail and
     * footer with their field rows. It prepares one statement per table once and reuses it with
     * clearParameters. The layout row gets two date parameters here, where atualiza binds one.
     */
    public void inclui(LayoutSDI layoutSDI) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
    {
        PreparedStatement pstmtInsertLayout = null;
        PreparedStatement pstmtInsertAtributoES = null;
        PreparedStatement pstmtInsertDetalhes = null;
        PreparedStatement pstmtInsertCamposArquivo = null;
        PreparedStatement pstmtInsertParValores = null;
        PreparedStatement pstmtInsertOperCadastro = null;
        PreparedStatement pstmtInsertChaveOperCadastro = null;
        String codLayout = layoutSDI.getChaveString();
        // Holds only the attributes template text.
        String comando = "";
        
        try
        {
            //conexao com o banco de tipo 7
            Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
            
            //Precompila todos os comandos necessarios, apenas uma vez.
            pstmtInsertLayout = con.prepareStatement(getTemplate(INSERT_LAYOUT_SDI));
            pstmtInsertDetalhes = con.prepareStatement(getTemplate(INSERT_DETALHE_SDI));
            pstmtInsertCamposArquivo = con.prepareStatement(getTemplate(INSERT_CAMPO_ARQUIVO));
            pstmtInsertParValores = con.prepareStatement(getTemplate(INSERT_VAL_SUBSTITUICAO));
            pstmtInsertOperCadastro = con.prepareStatement(getTemplate(INSERT_OPER_CADASTRO_SDI));
            pstmtInsertChaveOperCadastro = con.prepareStatement(getTemplate(INSERT_CHAVE_OPER_SDI));
            
            
            //executa inclusao
            pstmtInsertLayout = preenchePstmtInclUpdateLayout(pstmtInsertLayout, layoutSDI, true);
            
            // The layout row is written before any row keyed by its code.
            pstmtInsertLayout.executeUpdate();
            
            if (layoutSDI.getAtributos() != null)
            {
                // The attributes statement is prepared only when needed, so it may still be null
                // when finally closes it.
                comando = getTemplate(INSERT_ATRIBUTOS_ES);
                pstmtInsertAtributoES = con.prepareStatement(comando);
                pstmtInsertAtributoES = preenchePstmtInclUpdateAtributosLayout(layoutSDI.getChaveString(), pstmtInsertAtributoES, layoutSDI.getAtributos());
                pstmtInsertAtributoES.executeUpdate();
            }
            
            //insere cabecalho
            if (layoutSDI.getCabecalho() != null)
            {
                pstmtInsertDetalhes.clearParameters();
                pstmtInsertDetalhes = preenchePstmtInclUpdateDetalhe(layoutSDI.getChaveString(), TIPO_REG_CABECALHO, 1, 1, -1, pstmtInsertDetalhes, null);
                pstmtInsertDetalhes.executeUpdate();
                
                if ((layoutSDI.getCabecalho().getListaCampo() != null) && (layoutSDI.getCabecalho().getListaCampo().length > 0))
                {
                    Object[] valoresArquivos = (layoutSDI.getCabecalho().getListaCampo());
                    executeInclusaoVetorCamposArq(codLayout, TIPO_REG_CABECALHO, 1, 1, pstmtInsertParValores, pstmtInsertCamposArquivo, pstmtInsertOperCadastro, pstmtInsertChaveOperCadastro, valoresArquivos);
                }
            }
            
            //insere detalhes
            if ((layoutSDI.getConjuntoDetalhes() != null) && (layoutSDI.getConjuntoDetalhes().length > 0))
            {
                ConjuntoDetalhesSDI[] arrayConjDetalhes = layoutSDI.getConjuntoDetalhes();
                int identificadorMultCadastro;
                for (int i=0; i < arrayConjDetalhes.length; i++)
                {
                    ConjuntoDetalhesSDI conjDetalhes = arrayConjDetalhes[i];
                    identificadorMultCadastro = (conjDetalhes.getIdentificadorMCB() != null) ? conjDetalhes.getIdentificadorMCB().intValue() : -1;
                    
                    int contDet = 0;
                    Enumeration enumerationDetalhes = conjDetalhes.elementos();
                    while (enumerationDetalhes.hasMoreElements())
                    {
                        //insere detalhes
                        contDet = contDet + 1;
                        DetalheSDI detalheSdi = (DetalheSDI) enumerationDetalhes.nextElement();
                        pstmtInsertDetalhes.clearParameters();
                        preenchePstmtInclUpdateDetalhe(layoutSDI.getChaveString(), TIPO_REG_DETALHE, i+1, contDet, identificadorMultCadastro, pstmtInsertDetalhes, detalheSdi);
                        pstmtInsertDetalhes.executeUpdate();
                        
                        //insere campos do arquivo
                        Object[] valoresArquivos = detalheSdi.getListaCampo();
                        executeInclusaoVetorCamposArq(codLayout, TIPO_REG_DETALHE, (i+1), contDet, pstmtInsertParValores, pstmtInsertCamposArquivo,pstmtInsertOperCadastro, pstmtInsertChaveOperCadastro, valoresArquivos);
                    } //while
                } //for
            }
            
            //insere rodape
            if (layoutSDI.getRodape() != null)
            {
                pstmtInsertDetalhes.clearParameters();
                pstmtInsertDetalhes = preenchePstmtInclUpdateDetalhe(layoutSDI.getChaveString(), TIPO_REG_RODAPE, 1, 1, -1, pstmtInsertDetalhes, null);
                pstmtInsertDetalhes.executeUpdate();
                
                if ((layoutSDI.getRodape().getListaCampo() != null) && (layoutSDI.getRodape().getListaCampo().length > 0))
                {
                    Object[] valoresArquivos = layoutSDI.getRodape().getListaCampo();
                    executeInclusaoVetorCamposArq(codLayout, TIPO_REG_RODAPE, 1, 1, pstmtInsertParValores, pstmtInsertCamposArquivo, pstmtInsertOperCadastro, pstmtInsertChaveOperCadastro, valoresArquivos);
                }
            }
        } catch (ExcecaoLocal e)
        {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e)
        {
        	e.printStackTrace();
            // The SQLException is printed and handed to levantaExcecaoEmInclusao, the
            // inclusion-specific mapping, where atualiza and exclui use levantaExcecaoMapeada.
            getTratadorErrosSql().levantaExcecaoEmInclusao(e); //mapeia o erro verificando o seu codigo
        } catch (Exception e)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally
        {
            closeStatement(pstmtInsertLayout);
            closeStatement(pstmtInsertAtributoES);
            closeStatement(pstmtInsertDetalhes);
            closeStatement(pstmtInsertCamposArquivo);
            closeStatement(pstmtInsertParValores);
            closeStatement(pstmtInsertOperCadastro);
            closeStatement(pstmtInsertChaveOperCadastro);            
        }
    }
    
    /**
     * Executa a inclusão das operacoes SDI e da posicao de cada operacao, a partir
     * dos dados de um CampoOperacaoSDI e das informacoes do tipo de registro, grupo de detalhe,
     * sequencia de detalhe e sequencia do campo pai
     * @param chaveLayout Chave do layout
     * @param tipoRegistro Tipo do Registro do SDI
     * @param grupoDetalhe Grupo de detalhe do registro SDI
     * @param seqDetalhe Sequencia do detalhe no grupo de detalhes
     * @param seqCampoPai Sequencia do campo pai do campo informado
     * @param pstmtInsertOperCadastro Statement para inclusão de operacoes de cadastro SDI
     * @param pstmtChaveOper Statement para inclusão de posiçoes
     * @param arrayOperacoes Vetor de operacoes de cadastro para incluir
     * @throws SQLException
     */
    private void incluiOperacoesSDI(String chaveLayout, String tipoRegistro, int grupoDetalhe, int seqDetalhe, int seqCampoPai, PreparedStatement pstmtInsertOperCadastro, PreparedStatement pstmtChaveOper, OperacaoCadastroSDI[] arrayOperacoes) throws SQLException, ExcecaoErroCAD
    {
        // Each operation gets sequence i + 1 in parameter 6, and its positions get their own count
        // from 1 in parameter 7. For example, two operations with 2 and 1 positions write
        // operation rows 1 and 2 and position rows (1,1), (1,2) and (2,1).
        for (int i=0; i < arrayOperacoes.length; i++)
        {
            OperacaoCadastroSDI operCad = arrayOperacoes[i];
            
            pstmtInsertOperCadastro.clearParameters();
            
            //campos-chave
            pstmtInsertOperCadastro.setString(1, chaveLayout);
            pstmtInsertOperCadastro.setString(2, tipoRegistro);
            pstmtInsertOperCadastro.setInt(3, grupoDetalhe);
            pstmtInsertOperCadastro.setInt(4, seqDetalhe);
            pstmtInsertOperCadastro.setInt(5, seqCampoPai);
            pstmtInsertOperCadastro.setInt(6, i+1);
            
            //campos
            int tipoOperacao = ((operCad instanceof OperacaoAlteracaoSDI) ? 3 :
                                ((operCad instanceof OperacaoInclusaoSDI) ? 1 :
                                    ((operCad instanceof OperacaoExclusaoSDI) ? 2 :
                                        ((operCad instanceof OperacaoInclusaoAlteracaoSDI) ? 5 :
                                            5)))); 
            
            // Codes: OperacaoAlteracaoSDI 3, OperacaoInclusaoSDI 1, OperacaoExclusaoSDI 2,
            // anything else 5. getCampoArquivo maps 3, 1 and 2 back, and reads any other code as
            // OperacaoInclusaoAlteracaoSDI.
            pstmtInsertOperCadastro.setInt(7, tipoOperacao);
            pstmtInsertOperCadastro.setString(8, operCad.getValor());
            pstmtInsertOperCadastro.setString(9, operCad.getNomeChave());
            
            pstmtInsertOperCadastro.executeUpdate();
            
            int contPosicao = 1;
            
            // Positions are written in enumeration order, which getCampoArquivo rebuilds from the
            // rising seq_valor.
            Enumeration enumerationPosicoes = operCad.posicoes();
            while (enumerationPosicoes.hasMoreElements())
            {
                Posicao posicao = (Posicao) enumerationPosicoes.nextElement();
                
                pstmtChaveOper.clearParameters();
                
                //campos-chave
                pstmtChaveOper.setString(1, chaveLayout);
                pstmtChaveOper.setString(2, tipoRegistro);
                pstmtChaveOper.setInt(3, grupoDetalhe);
                pstmtChaveOper.setInt(4, seqDetalhe);
                pstmtChaveOper.setInt(5, seqCampoPai);
                pstmtChaveOper.setInt(6, i+1);
                pstmtChaveOper.setInt(7, contPosicao++);
                
                //campos
                pstmtChaveOper.setInt(8, posicao.getTamanho());
                
                // Only the size of each Posicao is stored; getCampoArquivo rebuilds it with new
                // Posicao(size).
                pstmtChaveOper.executeUpdate();
            }
        }
    }
    
    /**
     * Executa a inclusão dos pares de substituicao contidos em um CampoDeSubstiuicaoSDI
     * e das informacoes do tipo de registro, grupo de detalhe, sequencia de detalhe
     * e sequencia do campo pai
     * @param chaveLayout Chave do layout
     * @param tipoRegistro Tipo do Registro do SDI
     * @param grupoDetalhe Grupo de detalhe do registro SDI
     * @param seqDetalhe Sequencia do detalhe no grupo de detalhes
     * @param seqCampoPai Sequencia do campo pai do campo informado
     * @param pstmtParValores Statement para inclusão dos pares de valores
     * @param arrayParValores Vetor de pares de valores
     * @return O statement de inclusao dos pares de valores
     * @throws SQLException
     */
    private PreparedStatement incluiParValores(String chaveLayout, String tipoRegistro, int grupoDetalhe, int seqDetalhe, int seqCampoPai, PreparedStatement pstmtParValores, ParDeValores[] arrayParValores) throws SQLException, ExcecaoErroCAD
    {
        // Pairs are numbered from 1 in parameter 6 under the substitution field's sequence; the
        // internal value goes to 7 and the external value to 8.
        for (int i = 0; i < arrayParValores.length; i++)
        {
            ParDeValores parValores = arrayParValores[i]; 
            
            pstmtParValores.clearParameters(); //limpa os parametros
            
            //campos-chave
            pstmtParValores.setString(1, chaveLayout);
            pstmtParValores.setString(2, tipoRegistro);
            pstmtParValores.setInt(3, grupoDetalhe);
            pstmtParValores.setInt(4, seqDetalhe);
            pstmtParValores.setInt(5, seqCampoPai);
            pstmtParValores.setInt(6, i+1);
            
            //campos
            pstmtParValores.setString(7, parValores.getValorInterno());
            pstmtParValores.setString(8, parValores.getValorExterno());
            
            pstmtParValores.executeUpdate();
        }
        
        return pstmtParValores;
    }
    
    /**
     * Overload for rows that are not composite attributes, so parameter 54 is stored as NULL.
     */
    private PreparedStatement preenchePstmtInclCamposArquivo(String chaveLayout, String tipoRegistro, int grupoDetalhe, int seqDetalhe, int seqCampo, int seqCampoPai, PreparedStatement pstmtInclCampoArq, CampoArquivo campoArquivo) throws SQLException, ExcecaoErroCAD
    {
        return preenchePstmtInclCamposArquivo(chaveLayout, tipoRegistro, grupoDetalhe, seqDetalhe, seqCampo, seqCampoPai, pstmtInclCampoArq, campoArquivo, null);
    }
    
    /**
     * Binds all 56 parameters of the field insert on every call, each from the field or as NULL,
     * so a reused statement never keeps a value from the previous field. Groups: 1-6 key, 7-9
     * name, size and alignment, 10-11 counters, 12-22 numeric settings, 23 checksum default, 24-35
     * CampoClasse settings, 36-38 boolean, 39-49 date and separators, 50-51 time, 52-53 processing
     * values, 54 composite flag, 55 type tag, 56 single character.
     */
    private PreparedStatement preenchePstmtInclCamposArquivo(String chaveLayout, String tipoRegistro, int grupoDetalhe, int seqDetalhe, int seqCampo, int seqCampoPai, PreparedStatement pstmtInclCampoArq, CampoArquivo campoArquivo, AtributoCampoComposto atribCampoComp) throws SQLException, ExcecaoErroCAD
    {
        //campos-chave
        pstmtInclCampoArq.setString(1, chaveLayout);
        pstmtInclCampoArq.setString(2, tipoRegistro);
        pstmtInclCampoArq.setInt(3, grupoDetalhe);
        pstmtInclCampoArq.setInt(4, seqDetalhe);
        pstmtInclCampoArq.setInt(5, seqCampo);
        pstmtInclCampoArq.setInt(6, seqCampoPai);
        
        //informacoes do campo de arquivo, simples, usado em todos
        pstmtInclCampoArq.setString(7, campoArquivo.getNomeExterno());
        
        //posicao contem o atributo do tamanho de um campo de arquivo
        if (campoArquivo.getPosicao() instanceof Posicao)
            pstmtInclCampoArq.setInt(8, ((Posicao) campoArquivo.getPosicao()).getTamanho());
        else
            pstmtInclCampoArq.setNull(8, java.sql.Types.NUMERIC);            
        
        // A missing alignment is stored as NULL, just as a reference that is not a Posicao is
        // above.
        if (campoArquivo.getAlinhamento() != null)
        {
            Alinhamento alinhamento = campoArquivo.getAlinhamento();
            pstmtInclCampoArq.setInt(9, alinhamento.getAlinhamento());
        }
        else
        {
            pstmtInclCampoArq.setNull(9, java.sql.Types.NUMERIC);
        }
        
        //atributos do campo de auto-incremento
        if (campoArquivo instanceof CampoAutoIncremento)
        {
            pstmtInclCampoArq.setInt(10, ((CampoAutoIncremento) campoArquivo).getValorInicial());
            pstmtInclCampoArq.setInt(11, ((CampoAutoIncremento) campoArquivo).getIncremento());
        }
        else if (campoArquivo instanceof CampoContadorCarga )
        {
            // CampoContadorCarga has an initial value but no increment, so parameter 11 is NULL.
            pstmtInclCampoArq.setInt(10, ((CampoContadorCarga) campoArquivo).getValorInicial());
            pstmtInclCampoArq.setNull(11, java.sql.Types.NUMERIC);
        }
        else
        {
            pstmtInclCampoArq.setNull(10, java.sql.Types.NUMERIC);
            pstmtInclCampoArq.setNull(11, java.sql.Types.NUMERIC);
        }
        
        //atributos gerais dos campos numericos
        if (campoArquivo instanceof CampoCheckSum)
        {
            // Parameters 14 and 21 both receive getSuprimeSinal(), and parameter 17 gets an empty
            // string rather than NULL for a checksum.
            pstmtInclCampoArq.setInt(12, ((CampoCheckSum) campoArquivo).getQtdDecimais());
            pstmtInclCampoArq.setInt(13, ((CampoCheckSum) campoArquivo).getQtdInteiros());
            pstmtInclCampoArq.setString(14, ConversorTiposBanco.booleanToString(((CampoCheckSum) campoArquivo).getSuprimeSinal()));
            pstmtInclCampoArq.setString(15, ((CampoCheckSum) campoArquivo).getSeparador());
            pstmtInclCampoArq.setString(16, ConversorTiposBanco.booleanToString(((CampoCheckSum) campoArquivo).getTemSeparador()));
            pstmtInclCampoArq.setString(17,""); //campo valor_string
            // A null value becomes a DOUBLE NULL; otherwise it is stored through doubleValue(), so
            // only what a double can hold is kept.
            if (((CampoCheckSum) campoArquivo).getValor() != null)
                pstmtInclCampoArq.setDouble(18, ((CampoCheckSum) campoArquivo).getValor().doubleValue());
            else
                pstmtInclCampoArq.setNull(18, java.sql.Types.DOUBLE);                
            pstmtInclCampoArq.setString(19,((CampoCheckSum) campoArquivo).getSinalMais());
            pstmtInclCampoArq.setString(20,((CampoCheckSum) campoArquivo).getSinalMenos());
            pstmtInclCampoArq.setString(21, ConversorTiposBanco.booleanToString(((CampoCheckSum) campoArquivo).getSuprimeSinal()));            
            pstmtInclCampoArq.setString(22, ConversorTiposBanco.booleanToString(((CampoCheckSum) campoArquivo).getSinalInicioCampo()));            
        }
        else if (campoArquivo instanceof CampoNumerico)
        {
            pstmtInclCampoArq.setInt(12, ((CampoNumerico) campoArquivo).getQtdDecimais());
            pstmtInclCampoArq.setInt(13, ((CampoNumerico) campoArquivo).getQtdInteiros());
            pstmtInclCampoArq.setString(14, ConversorTiposBanco.booleanToString(((CampoNumerico) campoArquivo).getSuprimeSinal()));
            pstmtInclCampoArq.setString(15, ((CampoNumerico) campoArquivo).getSeparador());
            pstmtInclCampoArq.setString(16, ConversorTiposBanco.booleanToString(((CampoNumerico) campoArquivo).getTemSeparador()));
            pstmtInclCampoArq.setString(17, ((CampoNumerico) campoArquivo).getValorString());
            if (((CampoNumerico) campoArquivo).getValor() != null)
                pstmtInclCampoArq.setDouble(18, ((CampoNumerico) campoArquivo).getValor().doubleValue());
            else
                pstmtInclCampoArq.setNull(18, java.sql.Types.DOUBLE);                
            // Only CampoNumericoSimples has sign texts here; other numeric fields store NULL in 19
            // to 22.
            if (campoArquivo instanceof CampoNumericoSimples)
            {
                pstmtInclCampoArq.setString(19,((CampoNumericoSimples) campoArquivo).getSinalMais());
                pstmtInclCampoArq.setString(20,((CampoNumericoSimples) campoArquivo).getSinalMenos());
                pstmtInclCampoArq.setString(21, ConversorTiposBanco.booleanToString(((CampoNumericoSimples) campoArquivo).getSuprimeSinal()));
                pstmtInclCampoArq.setString(22, ConversorTiposBanco.booleanToString(((CampoNumericoSimples) campoArquivo).getSinalInicioCampo()));
            }
            else
            {
                pstmtInclCampoArq.setString(19, null); //campo sinal_mais
                pstmtInclCampoArq.setString(20, null); //campo sinal_menos
                pstmtInclCampoArq.setString(21, null); //campo suprime_sinal
                pstmtInclCampoArq.setString(22, null); //campo sinal_ini_campo
            }
        }
        else
        {
            pstmtInclCampoArq.setNull(12, java.sql.Types.NUMERIC);
            pstmtInclCampoArq.setNull(13, java.sql.Types.NUMERIC);
            pstmtInclCampoArq.setString(14, null);
            pstmtInclCampoArq.setString(15, null);
            pstmtInclCampoArq.setNull(16, java.sql.Types.VARCHAR);
            
            String valorStr="";
            if (campoArquivo instanceof CampoConstante)
            {
                CampoConstante campoConst = (CampoConstante) campoArquivo;
                // getValor() is read with usarDelimitador switched off and then switched back on,
                // so the stored value is what getValor() returns without delimiters. The
                // delimiters and the flag go separately to 32 to 34. The field object is changed
                // only for the duration of the call.
                if (campoConst.getUsarDelimitador())
                {
                    campoConst.setUsarDelimitador(false);
                    valorStr = campoConst.getValor();
                    campoConst.setUsarDelimitador(true);
                }
                else
                    valorStr = campoConst.getValor();
            }
            else if (campoArquivo instanceof CampoTexto)
                valorStr = ((CampoTexto) campoArquivo).getValor();
            else if (campoArquivo instanceof CampoTextoAux)
                valorStr = ((CampoTextoAux) campoArquivo).getValor();
            else if (campoArquivo instanceof CampoContingencia)
                valorStr = ((CampoContingencia) campoArquivo).getValor();            
            else if (campoArquivo instanceof CampoTipo)
                valorStr = ((CampoTipo) campoArquivo).getValor();
            else
                valorStr = null;
            
            // Only the text-like types listed above store valor_string; others store NULL.
            pstmtInclCampoArq.setString(17, valorStr);
            pstmtInclCampoArq.setNull(18, java.sql.Types.DOUBLE);            
            pstmtInclCampoArq.setString(19, null); //campo sinal_mais
            pstmtInclCampoArq.setString(20, null); //campo sinal_menos
            pstmtInclCampoArq.setString(21, null); //campo suprime_sinal
            pstmtInclCampoArq.setString(22, null); //campo sinal_ini_campo
        }
        
        //valor default
        String valorDefault = ((campoArquivo instanceof CampoCheckSum) ? ((CampoCheckSum) campoArquivo).getValorDefault() : null);
        // Only CampoCheckSum has a default in this column; a CampoClasse default goes to 28.
        pstmtInclCampoArq.setString(23, valorDefault);        
        
        //atributos de mascara!
        String mascara = ((campoArquivo instanceof CampoClasse) && (((CampoClasse)campoArquivo).getMascaraAtributo() != null)) ? ((CampoClasse) campoArquivo).getMascaraAtributo().getNome() : null;
        pstmtInclCampoArq.setString(24, mascara);
        
        if ((campoArquivo instanceof CampoClasse) && (((CampoClasse)campoArquivo).getMascaraAtributo() != null))
        {
            pstmtInclCampoArq.setInt(25, ((CampoClasse) campoArquivo).getMascaraAtributo().getTipo());
        }
        else
            pstmtInclCampoArq.setNull(25, java.sql.Types.NUMERIC);
        
        pstmtInclCampoArq.setString(26, ((campoArquivo instanceof CampoClasse) ? ConversorTiposBanco.booleanToString(((CampoClasse) campoArquivo).getUtilizaElemNeutro()) : null));
        pstmtInclCampoArq.setString(27, ((campoArquivo instanceof CampoClasse) ? ((CampoClasse) campoArquivo).getValorElemNeutro() : null));
        pstmtInclCampoArq.setString(28, ((campoArquivo instanceof CampoClasse) ? ((CampoClasse) campoArquivo).getValorDefault() : null));
        pstmtInclCampoArq.setString(29, ((campoArquivo instanceof CampoClasse) ? ConversorTiposBanco.booleanToString(((CampoClasse) campoArquivo).getCampoProcessamento()) : null));
        
        // A -1 from getAcao(), or a field that is not a CampoClasse, is stored as NULL. The same
        // -1 rule applies to the date positions and year digits below: a CampoData whose
        // getPosicaoHora() is -1 stores NULL in 46.
        int tipoAcao = ((campoArquivo instanceof CampoClasse) ? ((CampoClasse) campoArquivo).getAcao() : -1);
        if (tipoAcao != -1)
        {
            pstmtInclCampoArq.setInt(30, tipoAcao);
        }
        else
        {
            pstmtInclCampoArq.setNull(30, java.sql.Types.INTEGER);
        }
        pstmtInclCampoArq.setString(31, ((campoArquivo instanceof CampoClasse) ? ConversorTiposBanco.booleanToString(((CampoClasse) campoArquivo).isAgruparPor()) : null));
        // Delimiters come from CampoClasse first and CampoConstante second, matching the two
        // places where getCampoArquivo reads delimitador_dir and delimitador_esq.
        pstmtInclCampoArq.setString(32, (((campoArquivo instanceof CampoClasse) ? ((CampoClasse) campoArquivo).getDelimitadorDireito() :
            ((campoArquivo instanceof CampoConstante) ? ((CampoConstante) campoArquivo).getDelimitadorDireito() : null))));
        pstmtInclCampoArq.setString(33, (((campoArquivo instanceof CampoClasse) ? ((CampoClasse) campoArquivo).getDelimitadorEsquerdo() :
            ((campoArquivo instanceof CampoConstante) ? ((CampoConstante) campoArquivo).getDelimitadorEsquerdo() : null))));
        pstmtInclCampoArq.setString(34, (((campoArquivo instanceof CampoClasse) ? ConversorTiposBanco.booleanToString(((CampoClasse) campoArquivo).getUsarDelimitador()) :
            ((campoArquivo instanceof CampoConstante) ? ConversorTiposBanco.booleanToString(((CampoConstante) campoArquivo).getUsarDelimitador()) : null))));
        pstmtInclCampoArq.setString(35, ((campoArquivo instanceof CampoClasse) ? ConversorTiposBanco.booleanToString(((CampoClasse) campoArquivo).isCampoRelatorio()) : null));
        
        //campos de booleano
        pstmtInclCampoArq.setString(36, ((campoArquivo instanceof CampoBoolean) ? ConversorTiposBanco.booleanToString(((CampoBoolean) campoArquivo).getValor()) : null));
        pstmtInclCampoArq.setString(37, ((campoArquivo instanceof CampoBoolean) ? ((CampoBoolean) campoArquivo).getTrueValue() : null));
        pstmtInclCampoArq.setString(38, ((campoArquivo instanceof CampoBoolean) ? ((CampoBoolean) campoArquivo).getFalseValue() : null));
        
        //CampoData
        pstmtInclCampoArq.setDate(39, ((campoArquivo instanceof CampoData) ? ConversorTiposBanco.toSqlDate(((CampoData) campoArquivo).getValor()) : null));
        pstmtInclCampoArq.setString(40, ((campoArquivo instanceof CampoData) ? ((CampoData) campoArquivo).getSeparador() : null));
        
        int posDia = ((campoArquivo instanceof CampoData) ? ((CampoData) campoArquivo).getPosicaoDia() : -1);
        if (posDia != -1)
        {
            pstmtInclCampoArq.setInt(41, posDia);
        }
        else
        {
            pstmtInclCampoArq.setNull(41, java.sql.Types.INTEGER);
        }
        int posMes = ((campoArquivo instanceof CampoData) ? ((CampoData) campoArquivo).getPosicaoMes() : -1);
        if (posMes != -1)
        {
            pstmtInclCampoArq.setInt(42, posMes);
        }
        else
        {
            pstmtInclCampoArq.setNull(42, java.sql.Types.INTEGER);
        }
        int posAno = ((campoArquivo instanceof CampoData) ? ((CampoData) campoArquivo).getPosicaoAno() : -1);
        if (posAno != -1)
        {
            pstmtInclCampoArq.setInt(43, posAno);
        }
        else
        {
            pstmtInclCampoArq.setNull(43, java.sql.Types.INTEGER);
        }
        
        int qtdDigAno = ((campoArquivo instanceof CampoData) ? ((CampoData) campoArquivo).getQtdDigitosAno() : -1);
        if (qtdDigAno != -1)
        {
            pstmtInclCampoArq.setInt(44, qtdDigAno);
        }
        else
        {
            pstmtInclCampoArq.setNull(44, java.sql.Types.INTEGER);
        }
        
        pstmtInclCampoArq.setString(45, (((campoArquivo instanceof CampoData) ? ConversorTiposBanco.booleanToString(((CampoData) campoArquivo).getConsideraHora()) : null)));
        
        int posHora = ((campoArquivo instanceof CampoData) ? ((CampoData) campoArquivo).getPosicaoHora() : -1);
        if (posHora != -1)
        {
            pstmtInclCampoArq.setInt(46, posHora);
        }
        else
        {
            pstmtInclCampoArq.setNull(46, java.sql.Types.INTEGER);
        }
        
        int posMin = ((campoArquivo instanceof CampoData) ? ((CampoData) campoArquivo).getPosicaoMinuto() : -1);
        if (posMin != -1)
        {
            pstmtInclCampoArq.setInt(47, posMin);
        }
        else
        {
            pstmtInclCampoArq.setNull(47, java.sql.Types.INTEGER);
        }
        
        int posSeg =((campoArquivo instanceof CampoData) ? ((CampoData) campoArquivo).getPosicaoSegundo() : -1) ;
        if (posSeg != -1)
        {
            pstmtInclCampoArq.setInt(48, posSeg);
        }
        else
        {
            pstmtInclCampoArq.setNull(48, java.sql.Types.INTEGER);
        }
        
        // Parameter 49 takes the hour separator of a CampoData or the separator of a CampoHora;
        // both reader branches take it from sep_hora.
        pstmtInclCampoArq.setString(49, (((campoArquivo instanceof CampoData) ? ((CampoData) campoArquivo).getSeparadorHora() :
            ((campoArquivo instanceof CampoHora) ? ((CampoHora) campoArquivo).getSeparador() :
                null))));
        
        //campos de hora
        pstmtInclCampoArq.setTime(50, ((campoArquivo instanceof CampoHora) ? ConversorTiposBanco.toSqlTime(((CampoHora) campoArquivo).getValor()) : null));
        pstmtInclCampoArq.setString(51, ((campoArquivo instanceof CampoHora) ? ((CampoHora) campoArquivo).getFormato() : null));
        
        //Tipo processamento
        pstmtInclCampoArq.setString(52, ((campoArquivo instanceof CampoTipoProcessamento) ? ((CampoTipoProcessamento) campoArquivo).getValorProcOnLine() : null));
        pstmtInclCampoArq.setString(53, ((campoArquivo instanceof CampoTipoProcessamento) ? ((CampoTipoProcessamento) campoArquivo).getValorProcBatch() : null));
        
        //atributo do campoComposto
        pstmtInclCampoArq.setString(54, ((atribCampoComp != null) ? ConversorTiposBanco.booleanToString(atribCampoComp.getValorOriginal()) : null));
        // The tag getCampoArquivo uses to choose which class to build when reading the row back.
        pstmtInclCampoArq.setString(55, getConstanteTipoCampo(campoArquivo));
        
        // A char concatenated with an empty string gives a one-character text; fields of any other
        // type store NULL.
        String valorChar = ((campoArquivo instanceof CampoTexto) ? ((CampoTexto) campoArquivo).getValorCampo() + "" : 
            ((campoArquivo instanceof CampoTextoAux) ? ((CampoTextoAux) campoArquivo).getCampoAux() + "" : null ));
        pstmtInclCampoArq.setString(56, valorChar);
        
        return pstmtInclCampoArq;
    }
    
    /**
     * Binds the 28 parameters shared by the insert and update attribute templates: 1 the type
     * code, 2-27 values per attribute type with NULL where a type has none, and the layout code
     * last in 28. The tests are ordered, so AtributoArquivoSincronizado is checked before
     * AtributosArquivo for name and path, and credentials come from AtributosArquivo or
     * AtributosBDRelacional.
     */
    private PreparedStatement preenchePstmtInclUpdateAtributosLayout (String chaveLayout, PreparedStatement pstmtInclUpdate, AtributosEntradaSaida atributosES) throws SQLException
    {
        // atributosES must not be null; both callers test getAtributos() before calling.
        pstmtInclUpdate.setInt(1, atributosES.getTipo());
        
        String nomeArq = (atributosES instanceof AtributoArquivoSincronizado ? 
                ((AtributoArquivoSincronizado)atributosES).getNomeArquivo() :
                    (atributosES instanceof AtributosArquivo ? ((AtributosArquivo)atributosES).getFileName() :
                        (atributosES instanceof AtributosXML ? ((AtributosXML)atributosES).getFileName() : null)));
        pstmtInclUpdate.setString(2, nomeArq);

        String caminhoArq = (atributosES instanceof AtributoArquivoSincronizado ? 
                ((AtributoArquivoSincronizado)atributosES).getCaminho() :
                    (atributosES instanceof AtributosArquivo ? ((AtributosArquivo)atributosES).getCaminho() :
                        (atributosES instanceof AtributosXML ? ((AtributosXML)atributosES).getPath() : null)));
        pstmtInclUpdate.setString(3, caminhoArq);


        String nomeArqContr = (atributosES instanceof AtributoArquivoSincronizado ? ((AtributoArquivoSincronizado)atributosES).getNomeArquivoControle() : null);
        pstmtInclUpdate.setString(4, nomeArqContr);

        String caminhoArqContr = (atributosES instanceof AtributoArquivoSincronizado ? ((AtributoArquivoSincronizado)atributosES).getCaminhoArquivoControle() : null);
        pstmtInclUpdate.setString(5, caminhoArqContr);
        
        String isReloadHeader = (atributosES instanceof AtributoArquivoSincronizado ? 
                ConversorTiposBanco.booleanToString(((AtributoArquivoSincronizado)atributosES).isReloadHeader()) : null);
        pstmtInclUpdate.setString(6, isReloadHeader);

        String pswd = (atributosES instanceof AtributosArquivo ? ((AtributosArquivo)atributosES).getPassword() :
        				(atributosES instanceof AtributosBDRelacional ? ((AtributosBDRelacional)atributosES).getPassword() : null));
        pstmtInclUpdate.setString(7, pswd);

        String login = (atributosES instanceof AtributosArquivo ? ((AtributosArquivo)atributosES).getLogin() :
							(atributosES instanceof AtributosBDRelacional ? ((AtributosBDRelacional)atributosES).getLogin() : null));
        pstmtInclUpdate.setString(8, login);
        
        String nomeDriver = (atributosES instanceof AtributosBDRelacional ? ((AtributosBDRelacional)atributosES).getNomeDriver() : null);
        pstmtInclUpdate.setString(9, nomeDriver);
        
        String urlConexao = (atributosES instanceof AtributosBDRelacional ? ((AtributosBDRelacional)atributosES).getUrlConexao() : null);
        pstmtInclUpdate.setString(10, urlConexao);

        String ipCliSocket = (atributosES instanceof AtributosSocket ? ((AtributosSocket)atributosES).getIPClient()
        		: null);
        pstmtInclUpdate.setString(11, ipCliSocket);
        
        // Socket integers are stored as NULL, not 0, for every type other than AtributosSocket.
        if (atributosES instanceof AtributosSocket)
        	pstmtInclUpdate.setInt(12, ((AtributosSocket)atributosES).getPortaClient());
        else
        	pstmtInclUpdate.setNull(12, java.sql.Types.NUMERIC);
        
        String ipSrvSocket = (atributosES instanceof AtributosSocket ? ((AtributosSocket)atributosES).getIPServer()
                : null);
        pstmtInclUpdate.setString(13, ipSrvSocket);
        
        if (atributosES instanceof AtributosSocket)
        	pstmtInclUpdate.setInt(14, ((AtributosSocket)atributosES).getPortaServer());
        else
        	pstmtInclUpdate.setNull(14, java.sql.Types.NUMERIC);

        if (atributosES instanceof AtributosSocket)
        	pstmtInclUpdate.setInt(15, ((AtributosSocket)atributosES).getTimeout());
        else
        	pstmtInclUpdate.setNull(15, java.sql.Types.NUMERIC);

        if (atributosES instanceof AtributosSocket)
        	pstmtInclUpdate.setInt(16, ((AtributosSocket)atributosES).getTipo());
        else
        	pstmtInclUpdate.setNull(16, java.sql.Types.NUMERIC);

        if (atributosES instanceof AtributosSocket)
        	pstmtInclUpdate.setInt(17, ((AtributosSocket)atributosES).getSentido());
        else
        	pstmtInclUpdate.setNull(17, java.sql.Types.NUMERIC);

        String headerSocket = (atributosES instanceof AtributosSocket ? ((AtributosSocket)atributosES).getHeaderMsg()
                : null);
        pstmtInclUpdate.setString(18, headerSocket);
        
        String encodeXml = (atributosES instanceof AtributosXML ? ((AtributosXML)atributosES).getEncoding()
                : null);
        pstmtInclUpdate.setString(19, encodeXml);

        String rootXml = (atributosES instanceof AtributosXML ? ((AtributosXML)atributosES).getRoot()
                : null);
        pstmtInclUpdate.setString(20, rootXml);
        
        String versaoXml = (atributosES instanceof AtributosXML ? ((AtributosXML)atributosES).getVersion()
                : null);
        pstmtInclUpdate.setString(21, versaoXml);
        
        String ipXmlBc = (atributosES instanceof AtributosXMLBusinessConnector ? ((AtributosXMLBusinessConnector)atributosES).getIp()
                : null);
        pstmtInclUpdate.setString(22, ipXmlBc);
        
        if (atributosES instanceof AtributosXMLBusinessConnector)
        	pstmtInclUpdate.setInt(23, ((AtributosXMLBusinessConnector)atributosES).getPorta());
        else
        	pstmtInclUpdate.setNull(23, java.sql.Types.NUMERIC);
        
        String interfaceBc = (atributosES instanceof AtributosXMLBusinessConnector ? ((AtributosXMLBusinessConnector)atributosES).getInterfaceBC()
                : null);
        pstmtInclUpdate.setString(24, interfaceBc);
        
        String servicoBc = (atributosES instanceof AtributosXMLBusinessConnector ? ((AtributosXMLBusinessConnector)atributosES).getServico()
                : null);
        pstmtInclUpdate.setString(25, servicoBc);
        
        String userBc = (atributosES instanceof AtributosXMLBusinessConnector ? ((AtributosXMLBusinessConnector)atributosES).getUserName()
                : null);
        pstmtInclUpdate.setString(26, userBc);
        
        String pswdBc = (atributosES instanceof AtributosXMLBusinessConnector ? ((AtributosXMLBusinessConnector)atributosES).getPassword()
                : null);
        pstmtInclUpdate.setString(27, pswdBc);
        
        // The layout code is the last parameter, so both attribute templates must take it in that
        // position.
        pstmtInclUpdate.setString(28, chaveLayout);
        
        return pstmtInclUpdate;
    }
    
    /**
     * Binds the nine record-row parameters: the key in 1-4, then name, class, MCB identifier,
     * repeat field and value from the detail. A null detail, as passed for header and footer,
     * stores NULL in 5-9 and ignores identificCadastro.
     */
    private PreparedStatement preenchePstmtInclUpdateDetalhe(String codLayout, String tipoDet, int grupoDet, int seqDet, int identificCadastro, PreparedStatement pstmtInclUpdate, DetalheSDI detalhe) throws SQLException
    {
        //campos-chave
        pstmtInclUpdate.setString(1, codLayout);
        pstmtInclUpdate.setString(2, tipoDet);
        pstmtInclUpdate.setInt(3, grupoDet);
        pstmtInclUpdate.setInt(4, seqDet);
        
        //outros campos
        if (detalhe!=null)
        {
            pstmtInclUpdate.setString(5, detalhe.getNomeExterno());
            pstmtInclUpdate.setString(6, detalhe.getClasseAssociada());
            pstmtInclUpdate.setInt(7, identificCadastro);
            pstmtInclUpdate.setString(8, detalhe.getCampoDeRepeticao());
            pstmtInclUpdate.setString(9, detalhe.getValorCampo());
        }
        else
        {
            pstmtInclUpdate.setString(5, null);
            pstmtInclUpdate.setString(6, null);
            pstmtInclUpdate.setNull(7, java.sql.Types.NUMERIC);
            pstmtInclUpdate.setString(8, null);
            pstmtInclUpdate.setString(9, null);
        }
        
        return pstmtInclUpdate;
    }
    
    /**
     * Loads every layout. An empty result is reported as ExcecaoObjetoInexistente rather than
     * returned as an empty collection, and the cleanup in finally runs after the list is built.
     */
    public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        
        String comando = getTemplate(BUSCA_TODOS_LAYOUT_SDI);
        
        try
        {
            psBusca = stmtAutoBegin.getPreparedStatement(comando);
            resBusca = psBusca.executeQuery();
            
            List layouts = getLayouts(resBusca);
            if (layouts.isEmpty())
            {
                throw new ExcecaoObjetoInexistente();
            }
            
            return layouts;
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw e;
        }
        catch (Exception e)
        {
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        finally
        {
            closeResultSet(resBusca);
            closeStatement(psBusca);
            procAutoBeginBusca(autoBegin, consOK);
        }
    }
	/**
	 * Same flow as busca(), with the layout type bound as the only query parameter.
	 */
	public Collection buscaPorTipo(int tipoLayout) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    	boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		String comando = getTemplate(BUSCA_TODOS_LAYOUT_SDI_POR_TIPO);
		
		try
		{
			psBusca = stmtAutoBegin.getPreparedStatement(comando);
			psBusca.setInt(1, tipoLayout);
			resBusca = psBusca.executeQuery();
					
			List layouts = getLayouts(resBusca);
			if(layouts.isEmpty())
				throw new ExcecaoObjetoInexistente();
			
			return layouts;			
		}
		catch (ExcecaoObjetoInexistente e)
		{
			throw e;
		}
		catch (Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
	}
    
    /**
     * Binds path, I/O type and auto-increment values, then the dates and name at positions that
     * depend on ehIncl. An insert takes two dates (5 and 6) and the name at 7; an update takes one
     * date (5) and the name at 6.
     */
    private PreparedStatement preenchePstmtInclUpdateLayout(PreparedStatement pstmtInclUpdate, LayoutSDI layoutSDI, boolean ehIncl) throws SQLException
    {
        pstmtInclUpdate.setString(1, layoutSDI.getCaminho());
        pstmtInclUpdate.setInt(2, layoutSDI.getEntradaSaida());
        
        if (layoutSDI.getCampo_ai() != null)
        {
            pstmtInclUpdate.setInt(3, layoutSDI.getCampo_ai().getValorInicial());
            pstmtInclUpdate.setInt(4, layoutSDI.getCampo_ai().getIncremento());
        }
        else
        {
            // -1 in both columns marks that there is no auto-increment field, and getLayouts reads
            // it back that way.
            pstmtInclUpdate.setInt(3, -1);
            pstmtInclUpdate.setInt(4, -1);
        }
        
        int proximaColuna = 5;
        try {
            if (ehIncl) {
                // Each date comes from a freshly built Data converted by ConversorTiposBanco.
                pstmtInclUpdate.setDate(proximaColuna++, ConversorTiposBanco.toSqlDate(new Data()));
                pstmtInclUpdate.setDate(proximaColuna++, ConversorTiposBanco.toSqlDate(new Data()));
            } else {
                pstmtInclUpdate.setDate(proximaColuna++, ConversorTiposBanco.toSqlDate(new Data()));
            }
        } catch (ExcecaoErroCAD erro) {
        	// A conversion failure is only printed through CSIDebug and is not passed on to the
        	// caller.
        	CSIDebug.println(erro);
        }
        pstmtInclUpdate.setString(proximaColuna, layoutSDI.getNome());
        
        return pstmtInclUpdate;
    }
    
}
