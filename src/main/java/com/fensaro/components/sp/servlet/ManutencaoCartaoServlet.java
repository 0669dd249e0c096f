/*
 * Serves the requests of a maintenance screen for three card registries: card types, card brands
 * and card variants. doPost reads tipoRequisicao to pick a handler and tipoTela to pick the
 * registry. tipoTela is kept in a static field, so the handlers read the value the latest request
 * stored there instead of receiving it as an argument. Writes go through FabricaDALEP and reads
 * through FabricaDALGeral. Each handler turns its outcome into a plain-text reply: either a status
 * code from the constants below or a list of records joined by the separator. A request without
 * tipoRequisicao is redirected to the HTML screen.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.variantesCartao.BandeiraCartao;
import com.fensaro.info.variantesCartao.TipoCartao;
import com.fensaro.info.variantesCartao.VarianteCartao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.lookAndFeel.CSIUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ManutencaoCartaoServlet extends HttpServlet {
    private static final long serialVersionUID = -856158320673573083L;
    
    /**
     * Values the client sends in tipoTela. Each handler compares them by calling equals on the
     * constant, so a missing tipoTela matches no branch instead of throwing.
     */
    protected static final String TELA_TIPO_DE_CARTAO   = "TIPO_DE_CARTAO";
    protected static final String TELA_BANDEIRA_CARTAO  = "BANDEIRA_CARTAO";
    protected static final String TELA_VARIANTE_CARTAO  = "VARIANTE_CARTAO";
    
    /**
     * Status strings that make up the whole reply body for incluir. incluir also returns the
     * literal DESCRICAO_JA_EXISTE, which has no constant.
     */
    protected static final String INCLUIU_SUCESSO = "INCLUIU_SUCESSO";
    protected static final String INCLUIU_ERRO = "INCLUIU_ERRO";
    protected static final String INCLUIU_ERRO_REG_EXISTENTE = "INCLUIU_ERRO_REG_EXISTENTE";
    
    /**
     * Status strings that make up the whole reply body for alterar.
     */
    protected static final String ALTEROU_SUCESSO = "ALTEROU_SUCESSO";
    protected static final String ALTEROU_ERRO = "ALTEROU_ERRO";
    protected static final String ALTEROU_ERRO_NAO_PERMITIDA = "ALTEROU_ERRO_NAO_PERMITIDA";
    
    /**
     * Status strings that make up the whole reply body for excluir.
     */
    protected static final String EXCLUIU_SUCESSO = "EXCLUIU_SUCESSO";
    protected static final String EXCLUIU_ERRO = "EXCLUIU_ERRO";
    protected static final String EXCLUIU_ERRO_REG_USADO = "EXCLUIU_ERRO_REG_USADO";
    
    /**
     * Placed between records in list replies, while fields inside a record are separated by
     * commas. For example, two brands come out as 1,A[#]2,B.
     */
    protected final String TOKEN_SEPARADOR = "[#]";
    /**
     * Holds the configuration loaded by the most recent footer request. It is static, so it is
     * shared by all requests.
     */
    protected static ConfSpServers conf = null;
    
    /**
     * Set at the start of every doPost, before dispatch, and read by incluir, alterar, excluir and
     * buscar. Being static, one value is shared by all threads serving this servlet.
     */
    protected static String tipoTela;

    public ManutencaoCartaoServlet() { super(); }

    /**
     * GET requests go through the same dispatch as POST.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        this.doPost(request, response);
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String tipoRequisicao = request.getParameter("tipoRequisicao");
        tipoTela = request.getParameter("tipoTela");
        
        // Without tipoRequisicao the request is treated as a page load and redirected. With it,
        // the request is an action whose reply is written back as text.
        if (tipoRequisicao != null) {
            String resposta = "";
            // Unknown tipoRequisicao values fall through to HttpServlet.doPost, which replies with
            // an error status. resposta stays empty in that case, so the writer below is not used.
            if (tipoRequisicao.equals("rodape"))
                resposta = montaInfoRodape(request);            
            else if (tipoRequisicao.equals("incluir")) 
                resposta = incluir(request);
            else if (tipoRequisicao.equals("alterar")) 
                resposta = alterar(request);
            else if (tipoRequisicao.equals("excluir")) 
                resposta = excluir(request);
            else if (tipoRequisicao.equals("buscar")) 
                resposta = buscar(request);
            else if(tipoRequisicao.equals("buscarComboBandeira")) 
                resposta = buscarComboBandeira(request);
            else if(tipoRequisicao.equals("buscarComboVariante")) 
                resposta = buscarComboVariante(request);
            else if(tipoRequisicao.equals("verificaTipoCartaoJaCadastrado")){
                resposta = verificaTipoCartaoJaCadastrado(request);
            }
            else 
                super.doPost(request, response);

            // An empty reply, as from a failed footer lookup or an unknown request type, writes no
            // body.
            if(!resposta.equals("")) {
                PrintWriter writer = response.getWriter();
                writer.print(resposta);
                writer.flush();
                writer.close();
            }            
        } else {
            String tela = "/p2k/bin/flex/telaManutencaoTipoDeCartao.html";
            String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);            
            // The session id is copied from the request into the query string of the screen URL,
            // so the page receives it again.
            response.sendRedirect(new StringBuffer().append(tela).append("?").append(ServletParametroSP.NA_IDSESSAO).append("=").append(sessao).toString());
        }
    } 
    
    /**
     * Answers TRUE or FALSE in upper case, from the DAL check on the trimmed code. A DAL error
     * yields TRUE, so the client is told the type is already registered rather than being allowed
     * to add it.
     */
    protected String verificaTipoCartaoJaCadastrado(HttpServletRequest request){
        String resposta = "FALSE";
        
        try {
            String codigo = request.getParameter("codigo").trim();            
            boolean ret = FabricaDALEP.getManutencaoCartao().verificaTipoCartaoJaCadastrado(codigo);
            resposta = String.valueOf(ret).toUpperCase();
        
        } catch (ExcecaoErroCAD e) {
            e.printStackTrace();
            resposta = "TRUE";
        } 
        
        return resposta;
    }
    
    /**
     * Creates a record in the registry chosen by tipoTela, built from trimmed request parameters.
     * Brands and variants are first checked by description, ignoring case, against the full list;
     * a match returns DESCRICAO_JA_EXISTE without writing. Card types get no such check here. A
     * duplicate reported by the DAL becomes INCLUIU_ERRO_REG_EXISTENTE, and other DAL errors
     * become INCLUIU_ERRO.
     */
    protected String incluir(HttpServletRequest request) {
        String resposta = INCLUIU_SUCESSO;
        
        try {
            if (TELA_TIPO_DE_CARTAO.equals(tipoTela)) {
                String codigo = request.getParameter("codigo").trim();
                String codigoBandeira = request.getParameter("codigoBandeira").trim();
                String codigoVariante = request.getParameter("codigoVariante").trim();
                
                TipoCartao obj = new TipoCartao(codigo, codigoBandeira, codigoVariante);
                FabricaDALEP.getManutencaoCartao().incluiTipoDeCartao(obj);
                resposta = INCLUIU_SUCESSO;
                
            } else if (TELA_BANDEIRA_CARTAO.equals(tipoTela)) {
                String codigo = request.getParameter("codigo").trim();
                String descricao = request.getParameter("descricao").trim();
                
                // If reading the brand list fails, jaExisteBandeira returns false and the insert
                // still runs.
                if (this.jaExisteBandeira(request, descricao)) {
                    resposta = "DESCRICAO_JA_EXISTE";
                } else {
                    BandeiraCartao obj = new BandeiraCartao(codigo, descricao);
                    FabricaDALEP.getManutencaoCartao().incluiBandeiraCartao(obj);
                    resposta = INCLUIU_SUCESSO;
                }               
            } else if (TELA_VARIANTE_CARTAO.equals(tipoTela)) {
                String codigo = request.getParameter("codigo").trim();
                String descricao = request.getParameter("descricao").trim();
                
                if (!this.jaExisteVariante(request, descricao)) {                    
                    VarianteCartao obj = new VarianteCartao(codigo, descricao);
                    FabricaDALEP.getManutencaoCartao().incluiVarianteCartao(obj);
                    resposta = INCLUIU_SUCESSO;
                } else {
                    resposta = "DESCRICAO_JA_EXISTE";
                }                
            }
        
        } catch (ExcecaoObjetoJaExistente e) {
            
            e.printStackTrace();
            resposta = INCLUIU_ERRO_REG_EXISTENTE;
            
        } catch (ExcecaoErroCAD e) {
            
            e.printStackTrace();
            resposta = INCLUIU_ERRO;
        }
        
        return resposta;
    }
    
    /**
     * Updates the record whose current key is codigoAnterior and replaces it with values built
     * from codigo and the other fields, so the key itself can change. ALTEROU_SUCESSO is set after
     * the branches, so it is also returned when tipoTela matches none of them.
     */
    protected String alterar(HttpServletRequest request) {
        String resposta = "";
        
        try {
            if (TELA_TIPO_DE_CARTAO.equals(tipoTela)) {
                String codigoAnterior = request.getParameter("codigoAnterior").trim();
                
                String codigo = request.getParameter("codigo").trim();
                String codigoBandeira = request.getParameter("codigoBandeira").trim();
                String codigoVariante = request.getParameter("codigoVariante").trim();
                
                TipoCartao obj = new TipoCartao(codigo, codigoBandeira, codigoVariante);
                FabricaDALEP.getManutencaoCartao().atualizaTipoDeCartao(codigoAnterior, obj);
                
            } else if (TELA_BANDEIRA_CARTAO.equals(tipoTela)) {
                String codigoAnterior = request.getParameter("codigoAnterior").trim();
                
                String codigo = request.getParameter("codigo").trim();
                String descricao = request.getParameter("descricao").trim();
                
                BandeiraCartao obj = new BandeiraCartao(codigo, descricao);
                FabricaDALEP.getManutencaoCartao().atualizaBandeiraCartao(codigoAnterior, obj);

            } else if (TELA_VARIANTE_CARTAO.equals(tipoTela)) {
                String codigoAnterior = request.getParameter("codigoAnterior").trim();
                
                String codigo = request.getParameter("codigo").trim();
                String descricao = request.getParameter("descricao").trim();
                
                VarianteCartao obj = new VarianteCartao(codigo, descricao);
                FabricaDALEP.getManutencaoCartao().atualizaVarianteCartao(codigoAnterior, obj);
            }
            
            resposta = ALTEROU_SUCESSO;
        
        } catch (ExcecaoErroCAD e) {
            // Three cases all answer ALTEROU_ERRO_NAO_PERMITIDA: a generic DAL error, a
            // referential-integrity conflict and a new key that already exists. Only a missing
            // original record answers ALTEROU_ERRO.
            e.printStackTrace();
            resposta = ALTEROU_ERRO_NAO_PERMITIDA;            
        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
            resposta = ALTEROU_ERRO;
        } catch (ExcecaoIntegridadeReferencial e) {
            resposta = ALTEROU_ERRO_NAO_PERMITIDA;
        } catch (ExcecaoObjetoJaExistente e) {
            resposta = ALTEROU_ERRO_NAO_PERMITIDA;
        }
        
        return resposta;
    }
    
    /**
     * Deletes by codigoAnterior. It is read before the screen check, so it is required for every
     * screen.
     */
    protected String excluir(HttpServletRequest request) {
        String resposta = "";
        
        try {
            String codigoAnterior = request.getParameter("codigoAnterior").trim();
            
            if (TELA_TIPO_DE_CARTAO.equals(tipoTela)) {
                FabricaDALEP.getManutencaoCartao().excluiTipoDeCartao(codigoAnterior);
            } else if (TELA_BANDEIRA_CARTAO.equals(tipoTela)) {
                FabricaDALEP.getManutencaoCartao().excluiBandeiraCartao(codigoAnterior);
            } else if (TELA_VARIANTE_CARTAO.equals(tipoTela)) {
                FabricaDALEP.getManutencaoCartao().excluiVarianteCartao(codigoAnterior);
            }
            
            resposta = EXCLUIU_SUCESSO;
        
        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
            resposta = EXCLUIU_ERRO;
        } catch (ExcecaoErroCAD e) {
            // A DAL error is reported the same way as a referential-integrity failure, as a record
            // still in use. Only a missing record gives EXCLUIU_ERRO.
            e.printStackTrace();
            resposta = EXCLUIU_ERRO_REG_USADO;
        } catch (ExcecaoIntegridadeReferencial e) {
            e.printStackTrace();
            resposta = EXCLUIU_ERRO_REG_USADO;
        }
        
        return resposta;
    }
    
    /**
     * Filters the chosen registry by tipoFiltro and valor and flattens the result into text. Any
     * DAL exception is printed and leaves retorno null. That gives the same
     * OBJETOS_NAO_ENCONTRADOS reply as an empty result.
     */
    protected String buscar(HttpServletRequest request) {
        List retorno = null;
        
        try {
            String tipoFiltro = request.getParameter("tipoFiltro").trim();
            String valor = request.getParameter("valor").trim();
            
            // An empty filter value is passed to the DAL as null rather than as an empty string.
            if (valor.equals("")) {
                valor = null;
            }
            
            if (TELA_TIPO_DE_CARTAO.equals(tipoTela)) {    
                retorno = (List) FabricaDALGeral.getManutencaoCartao().buscaTipoDeCartao(tipoFiltro, valor);
            } else if (TELA_BANDEIRA_CARTAO.equals(tipoTela)) { 
                retorno = (List) FabricaDALGeral.getManutencaoCartao().buscaBandeiraCartao(tipoFiltro, valor);
            } else if (TELA_VARIANTE_CARTAO.equals(tipoTela)) { 
                retorno = (List) FabricaDALGeral.getManutencaoCartao().buscaVarianteCartao(tipoFiltro, valor);
            }
            
        } catch (ExcecaoObjetoInexistente e1) {
            e1.printStackTrace();
        }catch (ExcecaoErroCAD e1){
            e1.printStackTrace();
        }
        
        StringBuffer resposta = new StringBuffer();
        
        if(!CSIUtils.isNulloOuVazio(retorno)){            
            for(int i=0;i<retorno.size();i++){
                String dado = "";
                
                if (TELA_TIPO_DE_CARTAO.equals(tipoTela)) {
                    TipoCartao obj = (TipoCartao)retorno.get(i);
                    // A card type record has five fields in this order: code, brand code, variant
                    // code, brand description and variant description, for example 10,1,2,A,B.
                    dado = new StringBuffer().append(dado).append(obj.getCodigo()).append(",").append(obj.getCodigoBandeira())
                            .append(",").append(obj.getCodigoVariante()).append(",").append(obj.getDescricaoBandeira())
                            .append(",").append(obj.getDescricaoVariante()).toString();
                    
                } else if (TELA_BANDEIRA_CARTAO.equals(tipoTela)) {
                    BandeiraCartao obj = (BandeiraCartao)retorno.get(i);
                    dado = new StringBuffer().append(dado).append(obj.getCodigo()).append(",").append(obj.getDescricao()).toString();
                    
                } else if (TELA_VARIANTE_CARTAO.equals(tipoTela)) {
                    VarianteCartao obj = (VarianteCartao)retorno.get(i);
                    dado = new StringBuffer().append(dado).append(obj.getCodigo()).append(",").append(obj.getDescricao()).toString();
                }
                
                // The separator goes only before the second and later records. One record
                // therefore has none, and three records give a,b[#]c,d[#]e,f.
                if(i == 0) {
                    resposta.append(dado);
                } else {
                    resposta.append(new StringBuffer().append(TOKEN_SEPARADOR).append(dado).toString());
                }
            }
            
            return resposta.toString();
        }
           
        return "OBJETOS_NAO_ENCONTRADOS";
    }
    
    /**
     * Looks up the access-control session named by the session id parameter. Each of the three
     * lookup exceptions is printed and yields null.
     */
    protected SessaoComponente getSessaoComponente(HttpServletRequest request){
        String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        SessaoComponente sessaoComp = null;
        
        try {
            sessaoComp = ServletManagerSP.getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(sessao));
        } catch (ExcecaoObjetoInexistente e1) {
            e1.printStackTrace();
        } catch (ExcecaoErroCAD e1) {
            e1.printStackTrace();
        } catch (ExcecaoComunicacaoComServidor e1) {
            e1.printStackTrace();
        }      

        return sessaoComp;
    }
    
    /**
     * Builds the footer text as the company name, a dash and the user name, for example X - Y. Any
     * exception yields an empty string, which doPost sends as no body at all. This includes the
     * one raised when the session is null and its user is read. The loaded configuration also
     * replaces the static conf.
     */
    protected String montaInfoRodape(HttpServletRequest request) {        
        try {
            SessaoComponente sessaoComp = getSessaoComponente(request);
            conf = ServletManagerSP.getParametros().getClienteConfComponente().buscaConfSP(sessaoComp);

            return new StringBuffer().append(conf.getNomeEmpresa()).append(" - ").append(sessaoComp.getUsuario().getNome()).toString();        
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Lists every brand as code,descricao records joined by the separator, for filling a combo
     * box. DAL errors and an empty list both give OBJETOS_NAO_ENCONTRADOS.
     */
    protected String buscarComboBandeira(HttpServletRequest request){
        
        List retorno = null;
        
        try {
            retorno = (List) FabricaDALGeral.getManutencaoCartao().buscaComboBandeira();
            
        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
        } catch (ExcecaoErroCAD e) {
            e.printStackTrace();
        }
        
        StringBuffer resposta = new StringBuffer();
        
        if(!CSIUtils.isNulloOuVazio(retorno)){            
            for(int i=0;i<retorno.size();i++){
                BandeiraCartao obj = (BandeiraCartao)retorno.get(i);                
                String dado = new StringBuffer().append(obj.getCodigo()).append(",").append(obj.getDescricao()).toString();
                
                if(i == 0) {
                    resposta.append(dado);
                } else {
                    resposta.append(new StringBuffer().append(TOKEN_SEPARADOR).append(dado).toString());
                }
            }
            
            return resposta.toString();
        }
           
        return "OBJETOS_NAO_ENCONTRADOS";        
    }
    
    /**
     * Same format and failure handling as buscarComboBandeira, applied to the variant list.
     */
    protected String buscarComboVariante(HttpServletRequest request){
        
        List retorno = null;
        
        try {
            retorno =  (List) FabricaDALGeral.getManutencaoCartao().buscaComboVariante();
        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
        } catch (ExcecaoErroCAD e) {
            e.printStackTrace();
        }
        
        StringBuffer resposta = new StringBuffer();
        
        if(!CSIUtils.isNulloOuVazio(retorno)){
            for(int i=0;i<retorno.size();i++){
                VarianteCartao obj = (VarianteCartao)retorno.get(i);
                String dado = new StringBuffer().append(obj.getCodigo()).append(",").append(obj.getDescricao()).toString();
                
                if(i == 0) {
                    resposta.append(dado);
                } else {
                    resposta.append(new StringBuffer().append(TOKEN_SEPARADOR).append(dado).toString());
                }
            }
                        
            return resposta.toString();            
        }
        return "OBJETOS_NAO_ENCONTRADOS";        
    }
    
    /**
     * Scans the full brand list for a description equal to descricao, ignoring case, and skips
     * entries with a null description. A failed lookup returns false, so callers treat the
     * description as new.
     */
    protected boolean jaExisteBandeira(HttpServletRequest request, String descricao){
        List retorno = null;
        
        try {
            retorno =  (List) FabricaDALGeral.getManutencaoCartao().buscaComboBandeira();
        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
        } catch (ExcecaoErroCAD e) {
            e.printStackTrace();
        }
        
        if(!CSIUtils.isNulloOuVazio(retorno)){            
            for(int i=0;i<retorno.size();i++){
                BandeiraCartao obj = (BandeiraCartao)retorno.get(i);
                if(obj.getDescricao() != null && obj.getDescricao().equalsIgnoreCase(descricao)){
                    return true;
                }
            }           
        }
        
        return false;
    }
    
    /**
     * Same scan as jaExisteBandeira over the variant list, with the same false result when the
     * lookup fails.
     */
    protected boolean jaExisteVariante(HttpServletRequest request, String descricao){
        List retorno = null;
        
        try {
            retorno =  (List) FabricaDALGeral.getManutencaoCartao().buscaComboVariante();
        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
        } catch (ExcecaoErroCAD e) {
            e.printStackTrace();
        }
        
        if(!CSIUtils.isNulloOuVazio(retorno)){            
            for(int i=0;i<retorno.size();i++){
                VarianteCartao obj = (VarianteCartao)retorno.get(i);
                if(obj.getDescricao() != null && obj.getDescricao().equalsIgnoreCase(descricao)){
                    return true;
                }
            }           
        }
        
        return false;
    }
    
}
