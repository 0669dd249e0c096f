/*
 * Produces an NFC-e document-status report through Struts. exibirTelaInicial fills the form's
 * combos with stores from the database and fixed status and document-type options, and stores the
 * session id. pesquisar sends the form's status, document type, date and store filters to the
 * NFC-e query and separates detail rows from the row that carries the total. It then fills the
 * report parameters, renders a Jasper template to bytes and writes the file to the report
 * directory. Finally it answers with an HTML page built by MontadorTemplate from the file path and
 * the escaped ipLocal value. Document type "0" selects the per-document layout and count, and
 * other values select the per-item ones.
 */
package com.fensaro.components.sp.web.consultaRelatorio;

import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletManagerSP;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.web.EpAction;
import com.fensaro.components.sp.web.relatorio.GeraDadosRelatorio;
import com.fensaro.components.sp.web.relatorio.RelatorioDataSource;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.consultas.DadoRelatorioContingenciaNFCe;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RelatorioContingenciaNFCeAction extends EpAction
{
    
    private static String nomeUsuario;
    /** Rótulo do status de Contingencia */
    private static final String VALOR_CONTINGENCIA = "CONTINGENCIA";
    
    /** Rótulo do status Processado */
    private static final String VALOR_PROCESSADO = "PROCESSADO";
    
    /** Rótulo do tipo de documento Cupom */
    private static final String VALOR_CUPOM = "CUPOM";
    
    /** Rótulo do tipo de documento Item */
    private static final String VALOR_ITEM = "ITEM";

    /** Recebe as informações para o primeiro momento
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * 
     * @return ActionForward
     * 
     * @throws Exception
     */
    public ActionForward exibirTelaInicial(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        QueryLineLigth queryLine = null;
        ArrayList lojas = new ArrayList();
        RelatorioContingenciaNFCeForm formulario = (RelatorioContingenciaNFCeForm)form;

        // Elements 1 and 2 of each line are taken as store code and description, and lines where
        // either is null or blank are skipped. If the query returns null or no lines,
        // setListaUsuarios is not called and the form keeps whatever list it had.
        ResultQueryLight CollLojasList = FabricaDALEP.getCadastroGrupoLojas().buscarLojas();
        //colocando a lista de lojas no comboBox
        if (CollLojasList != null && CollLojasList.getQtdeLines() > 0)
        {
            for (int i = 0; i < CollLojasList.getQtdeLines(); i++)
            {
                queryLine = CollLojasList.getLine(i);
                
                String codigo = (String)queryLine.getElemento(1);
                String descricao = (String)queryLine.getElemento(2);

                if (codigo != null && !codigo.trim().equals("") && descricao != null && !descricao.trim().equals(""))
                {
                    Constante  loja = new Constante(codigo, descricao);
                    lojas.add(loja);
                }
            }
            // The store combo is carried in the form field listaUsuarios.
            formulario.setListaUsuarios(lojas);
        }

        //Obtem os Status de Documento para colocar na Combo
        ArrayList listaStatusNota = new ArrayList();
        
        // These codes are what the form posts back as statusNota, and pesquisar passes the value
        // unchanged as the first query filter.
        listaStatusNota.add(new Constante("0", "TODOS"));
        listaStatusNota.add(new Constante("1", "PROCESSADO"));
        listaStatusNota.add(new Constante("2", "CONTINGENCIA"));

        //colocando a lista statusNota no comboBox
        formulario.setListaStatusNota(listaStatusNota);
        
        //Obtem os Tipos de Documento para colocar na Combo
        ArrayList listaTipoDoc = new ArrayList();
        
        // In pesquisar, "0" selects the CUPOM label, template and row count. Any other value
        // selects the ITEM ones, but only "1" sums product quantities.
        listaTipoDoc.add(new Constante("0", "CUPOM"));
        listaTipoDoc.add(new Constante("1", "ITEM"));
        
        //colocando a lista tipoDoc no comboBox
        formulario.setListaTipoDoc(listaTipoDoc);
        
        //Obtendo o id da sessao enviado na requisicao
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        // pesquisar does not use this stored value; it looks up the user from the request
        // parameter "idSessao".
        formulario.setIdSessao(idSessao);        
        
        return mapping.getInputForward(); 
    }
    
    public static String getNomeUsuario()
    {
        return nomeUsuario;
    }
    
    /**
     * Realiza o Relatório de Contingencia Nfc-e
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * 
     * @return ActionForward
     * 
     * @throws Exception
     */
    public ActionForward pesquisar(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        RelatorioContingenciaNFCeForm formulario = (RelatorioContingenciaNFCeForm)form;
        ActionForward actionForward = null;
        String ip="";
        formulario.getIdSessao();
   
        // The position of each filter in this array is what consultarRelatorioContingenciaNFCe
        // reads: 0 status, 1 document type, 2 date, 3 stores.
        String[] dadosRelatorio =  new String[4];

        String dataInicial = formulario.getDtInicial();
        String lojas = formulario.getLojas();
        String statusNota = formulario.getStatusNota();
        String tipoDoc = formulario.getTipoDoc();
        String nmLoja = "";
        String nomeFantApelido = "";
        String vlTotal = "";
        
        // montando o array que faz os filtros da consulta
        dadosRelatorio[0] = statusNota;
        dadosRelatorio[1] = tipoDoc;
        dadosRelatorio[2] = dataInicial;
        dadosRelatorio[3] = lojas;
        
        Collection coll = FabricaDALEP.getCadastroNFCE().consultarRelatorioContingenciaNFCe(dadosRelatorio);
        
        // A result with exactly one element forwards to "erro" and no report is built. A null
        // collection would throw here.
        if (coll.size() == 1)
        {
          return mapping.findForward("erro");
        }
        else
        {
            List<DadoRelatorioContingenciaNFCe> rell_bean = new ArrayList<DadoRelatorioContingenciaNFCe>();
            Hashtable lojashash = new Hashtable();
            DadoRelatorioContingenciaNFCe relatorioContingenciaBean;
            
            // cont counts detail rows. contItem sums getQtdProduto only when tipoDoc is "1"; for
            // example, quantities 2 and 3 give contItem 5.
            CSIBigDecimal contItem = CSIBigDecimal.ZERO;
            int cont = 0;
           
            Iterator iterator = coll.iterator();
            
            // registros sem loja trazem o valor total
            while(iterator.hasNext())
            {
               relatorioContingenciaBean = (DadoRelatorioContingenciaNFCe)iterator.next();
                
               // Rows with a store number become report detail rows, and each one overwrites
               // nmLoja and nomeFantApelido, so the header shows the values from the last such
               // row. Rows without a store number only set vlTotal, and the last of them wins.
               if(relatorioContingenciaBean.getNuLoja() != null)
               {
                   String nuLoja = relatorioContingenciaBean.getNuLoja();
                   nmLoja = relatorioContingenciaBean.getNmLoja();
                   nomeFantApelido =  relatorioContingenciaBean.getNmFranApelido();
                   lojashash.put(nuLoja, nmLoja);                  
                   rell_bean.add(relatorioContingenciaBean);
                   
                   if(tipoDoc.equals("1"))
                     contItem = contItem.add(CSIBigDecimal.getInstance(relatorioContingenciaBean.getQtdProduto()));
                   
                   cont++;
               }
               else
               vlTotal = relatorioContingenciaBean.getValorTotal();
            }
             
            RelatorioDataSource dadosRelatorioDataSorce = null;
            
            dadosRelatorioDataSorce = new RelatorioDataSource(rell_bean);           
            // Default label kept when any exception is thrown while looking up the session or its
            // user; the catch below swallows it.
            String usuario = "01 - Administrador";
            try
            {
                String idSessaoUsuario = request.getParameter("idSessao");
                SessaoComponente sessao = ServletManagerSP.getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessaoUsuario));
                // Label has the form "code - name", taken from the session's user.
                usuario = sessao.getUsuario().getCodigo() + " - " + sessao.getUsuario().getNome();
            }
            catch(Exception e)
            {
            }
           
            String tipoDocumento = "";
            if (tipoDoc.equals("0"))
                tipoDocumento = "CUPOM";
            else
                tipoDocumento = "ITEM";
            
            // define a hora
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
            Date data = new Date();
            String strDate = sdfDate.format(data);
            
            // Keys are the parameter names handed to the Jasper template. notasContigencia is the
            // detail-row count for "0" and the summed item quantity otherwise.
            Map parametros = new HashMap();
            parametros.put("Data",strDate);
            parametros.put("DataMovimento",dataInicial);
            parametros.put("Titulo","Relatórios de Status Nota Nfc-e");
            parametros.put("Loja",nmLoja);
            parametros.put("vlTotal",String.valueOf(vlTotal));
            parametros.put("Documento",tipoDocumento);
            parametros.put("nomeFantApelido",nomeFantApelido);
            parametros.put("Usuario",usuario);
            
            if (tipoDoc.equals("0"))
                parametros.put("notasContigencia",String.valueOf(cont));

            else
                parametros.put("notasContigencia",String.valueOf(contItem));
                
             
            String jasper = "";
            String nomeArquivo = "";
            // File base name and Jasper template both depend on the document type, so the two
            // layouts are written to different files.
            if(tipoDoc.equals("0")){
                nomeArquivo = "RelContingenciaNFCe";
                jasper = "/relatorioStatusNota.jasper";
            }else{
                nomeArquivo = "RelContingenciaNFCeItem";
                jasper = "/relatorioStatusNotaItem.jasper";
            }

            // 1 = PDF, 6 = Excel
            int tipo = 1;
            
            // With tipo set to 1 the PDF branch runs: the content type is PDF and the file name
            // ends in ".pdf". The 6 branch would produce a ".csv" with the Excel content type
            // instead.
            if (tipo == 1)
            {
                response.setContentType("application/pdf");
                nomeArquivo =  nomeArquivo + ".pdf";
            }
            else if (tipo == 6)
            {
                response.setContentType("application/vnd.ms-excel");
                nomeArquivo =  nomeArquivo + ".csv";
            }
            
            // gerarRelatorio fills the template with the parameters and the detail rows, and
            // returns the rendered file in memory.
            byte[] dados = GeraDadosRelatorio.gerarRelatorio(jasper, parametros, dadosRelatorioDataSorce, tipo);
            
            String path = "";
            path = ServletManagerSP.getMyInstance().getDiretorioReport();
            
            // The file lands in the report directory under a fixed name per document type, and the
            // FileOutputStream replaces any earlier file with that name.
            FileOutputStream outPut = new FileOutputStream(path + nomeArquivo);
            
            outPut.write(dados);
            outPut.close();
            
            formulario.setRetorno("1");
            // The content type changes to HTML because the body sent below is a page that refers
            // to the saved file, not the report bytes.
            response.setContentType("text/html");
           
            // ipLocal comes from the request and is placed into the HTML page, so it is escaped
            // first.
            ip = escaparHtml(request.getParameter("ipLocal"));
            String urlPdf = ServletManagerSP.getMyInstance().getDiretorioReport();
           
            String textoPagina = "";
      
            // In the tipo 6 branch, the file just written is read back through the servlet
            // context, using the path with the context path removed. It is streamed as an
            // attachment in chunks of at most dados.length bytes.
            if (tipo == 6)
            {
                response.setContentType("text/plain");
                response.setHeader("Content-Disposition","attachment;filename=" + nomeArquivo);
                
                ServletContext ctx = getServlet().getServletContext();
                String novoPath = path.replaceAll(request.getContextPath(),"");
                InputStream is = ctx.getResourceAsStream(novoPath + nomeArquivo);
             
                int read = 0;
                byte[] bytes = new byte[dados.length];
                OutputStream output = response.getOutputStream();
          
                while ((read = is.read(bytes)) != -1)
                {
                    output.write(bytes, 0, read);
                }
                
                output.flush();
                output.close();
            }
            else
            {
                // The page gets the report URL, which is the report directory plus the file name,
                // and the escaped ip. The content length is the byte count from getBytes, which
                // uses the platform default charset.
                textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo,ip);
                byte[] bytesPagina = textoPagina.getBytes();
                response.setContentLength(bytesPagina.length);
                OutputStream output = response.getOutputStream();
                output.write(bytesPagina);
                output.flush();
                output.close();
            }
        }
        // Returns null because the response body has already been written and closed, so Struts
        // performs no forward.
        return actionForward;
    }
    
    /**
     * Validador específico para este formulário; atualmente devolve o
     * formulário sem alterações.
     * 
     * @param formulario
     * 
     * @return RelatorioContingenciaNFCeForm
     */
    private RelatorioContingenciaNFCeForm validarFormulario(RelatorioContingenciaNFCeForm formulario)
    {
        return formulario;
    }
    
    /**
     * Converte os caracteres especiais de HTML do texto em entidades.
     * 
     * @param texto
     * 
     * @return String
     */
    private static String escaparHtml(String texto)
    {
        // A missing ipLocal parameter stays null and is passed to the template as null.
        if (texto == null)
            return null;
        
        // Escapes the five HTML-significant characters, e.g. a<b becomes a&lt;b. All other
        // characters are copied unchanged.
        StringBuilder sb = new StringBuilder(texto.length());
        for (int i = 0; i < texto.length(); i++)
        {
            char c = texto.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
