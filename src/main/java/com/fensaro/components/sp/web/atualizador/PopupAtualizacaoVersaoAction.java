/*
 * Backs a Struts popup screen for version-update schedules. pesquisar turns the form's date
 * strings into a day range, queries the schedule records inside a transaction and puts the result
 * on the form. excluir splits the selected-records string into entries and deletes each one inside
 * a single transaction, rolling back and rethrowing on any failure. atualizar and incluir only
 * forward to other screens, and atualizar passes the raw selection on as the request attribute
 * "itens". Both date formatters are static fields shared by every call to these methods.
 */
package com.fensaro.components.sp.web.atualizador;

import com.fensaro.components.sp.web.EpAction;
import com.fensaro.info.atualizacaoVersao.AtualizacaoVersao;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PopupAtualizacaoVersaoAction extends EpAction
{
    
    /** Mensagem objeto inexistente */
    private static final String MSG_OBJ_INEXISTENTE = "MSG_OBJ_INEXISTENTE";
    
    /** Formatador de datas para a pesquisa */
    private static SimpleDateFormat fmtPesquisa = new SimpleDateFormat("dd/MM/yyyyHHmm");
    
    /** Formatador de datas para a exclusão */
    private static SimpleDateFormat fmtExclusao = new SimpleDateFormat("ddMMyyyyHHmm");
    
    /*
     * (non-Javadoc)
     * @see com.fensaro.components.sp.web.EpAction#exibirTelaInicial(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public ActionForward exibirTelaInicial(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        return mapping.getInputForward();
    }
    
    /**
     * Atualizar agendamento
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
    public ActionForward atualizar(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        PopupAtualizacaoVersaoForm formulario = (PopupAtualizacaoVersaoForm)form;
        System.out.println("itens :: " + formulario.getRegistrosSelecionados());
        request.setAttribute("itens", formulario.getRegistrosSelecionados());
        return mapping.findForward("alterarAgendamento");
    }
    
    /**
     *  Incluir agendamento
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
    public ActionForward incluir(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        System.out.println("Entrou no incluir");
        return mapping.findForward("incluirAgendamento");
    }
    
    /**
     * Pesquisar agendamentos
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
    public ActionForward pesquisar(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        PopupAtualizacaoVersaoForm formulario = (PopupAtualizacaoVersaoForm)form;
        Date dataInicial = null, dataFinal = null;
        
        if (formulario.getDataInicial() != null && !formulario.getDataInicial().trim().equals(""))
        {
            // Appending "0000" sets the start to midnight of the chosen day. A null or blank field
            // leaves dataInicial null, and it is passed to busca as null.
            dataInicial = fmtPesquisa.parse(formulario.getDataInicial() + "0000");
        }
        
        if (formulario.getDataFinal() != null && !formulario.getDataFinal().trim().equals(""))
        {
            // Appending "2359" sets the end to 23:59 of the chosen day, so records scheduled
            // during the final day still fall inside the range.
            dataFinal = fmtPesquisa.parse(formulario.getDataFinal() + "2359");
        }
        
        try
        {
            FabricaDALEP.getBancoEP().beginTransaction(7);
            
            Collection lista = FabricaDALEP.getCadastroAtualizacaoVersao().busca(formulario.getLoja(), formulario.getVersao(), dataInicial, dataFinal, "");
            
            formulario.setListaAgendamentos(lista);
            
            // Only an empty list adds the "object does not exist" message; a null list adds
            // nothing. In both cases the list has already been stored on the form.
            if (lista != null && lista.size() == 0)
                adicionarMensagemErro(request, MensagensClient.getDescricao(MSG_OBJ_INEXISTENTE));
            
            FabricaDALEP.getBancoEP().commitTransaction();
        }
        catch (Exception e)
        {
            FabricaDALEP.getBancoEP().rollbackTransaction();
            throw e;
        }
        
        return mapping.getInputForward();
    }
    
    /**
     * Excluir um agendamento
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
    public ActionForward excluir(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        PopupAtualizacaoVersaoForm formulario = (PopupAtualizacaoVersaoForm)form;
        // The selection is read as entries separated by ";", each with fields separated by "#". A
        // null selection throws here, before any transaction is opened.
        String[] registros = formulario.getRegistrosSelecionados().split(";");
        AtualizacaoVersao atualizacao = null;
        
        try
        {
            FabricaDALEP.getBancoEP().beginTransaction(7);
            
            for (int i = 0; i < registros.length; i++)
            {
                // Fields are read by position: 0 empresa, 1 loja, 2 tipo, 3 versao as an integer,
                // and 5 the ddMMyyyyHHmm date; field 4 is not read. An entry with fewer than six
                // fields, or a non-numeric version, throws and rolls back every deletion made in
                // this request.
                String[] registro = registros[i].split("#");
                
                atualizacao = new AtualizacaoVersao();
                atualizacao.setEmpresa(registro[0]);
                atualizacao.setLoja(registro[1]);
                atualizacao.setTipo(registro[2]);
                atualizacao.setVersao(Integer.parseInt(registro[3]));
                atualizacao.setData(fmtExclusao.parse(registro[5]));
                
                // Every deletion runs in the one transaction opened above, so a failure on a later
                // entry also undoes the earlier ones.
                FabricaDALEP.getCadastroAtualizacaoVersao().exclui(atualizacao);
            }
            
            FabricaDALEP.getBancoEP().commitTransaction();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FabricaDALEP.getBancoEP().rollbackTransaction();
            throw e;
        }
        
        // Reached only after the commit succeeds; a failure rethrows before any success message is
        // added.
        adicionarMensagemSucesso(request, MensagensClient.getDescricao("EXC_OK"));
        
        return mapping.getInputForward();
    }
}
