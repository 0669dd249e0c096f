package com.fensaro.components.sp.web;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.services.accessControl.SessaoComponente;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class MensagemTagHandler  extends TagSupport
{
    private String key;
    
    public int doStartTag ()
        throws JspTagException
    {
		String mensagem = "";
    	Locale locale = null;
    	
        // The returned session is discarded; this call has no effect beyond what getSession itself
        // does.
        super.pageContext.getSession();
        SessaoComponente sessao = (SessaoComponente) super.pageContext.getSession().getAttribute("SESSAO");
        
    	//tenta capturar a locale da sessao do usuario
    	if(sessao != null){
    		// Assumes a stored session always has a user with internationalization parameters; a
    		// null there throws NullPointerException.
    		locale = sessao.getUsuario().getParametrosInternacionalizacao().getLocale();
    	}
    	
		//obtem a descricao com a locale, se encontrada
    	if(locale != null){
    		// The user's locale is used when known; otherwise the default lookup applies.
    		mensagem = Mensagens.getDescricao(key, locale);
    	}
		else{
			mensagem = Mensagens.getDescricao(key);
		}
		
        try 
        {
            JspWriter out = super.pageContext.getOut();
            // The text is written as is, without HTML escaping.
            out.write(mensagem);
            
        } catch (IOException exception){
            throw new JspTagException(exception);
        }
        
        // The tag body is ignored; the output is only the looked-up message.
        return SKIP_BODY;
        
    } //fim do metodo doStartTag


    public int doEndTag ()
        throws JspException
    {
        return EVAL_PAGE;
        
    } //fim do metodo doEndTag

    
    public String getKey()
    {
        return this.key;
        
    } //fim do metodo getKey
    
    
    public void setKey(String key)
    {
        this.key = key;
        
    } //fim do metodo setKey
    
} //fim da classe
