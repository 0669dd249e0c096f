/*
 * Resolves message texts locally through a single AcessoConstantes instance. Each lookup first
 * calls mapeiaArquivo, which sets the file name on that shared instance from the constant type. It
 * then reads the constant for each code under the locale taken from the session's
 * ParametrosInternacionalizacao. Calls on one instance therefore share, and overwrite, the current
 * file name.
 */
package com.fensaro.services.internationalization.server;

import com.fensaro.info.constantes.AcessoConstantes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class InternacionalizacaoLocal  implements InterfaceInternacionalizacao 
{
    /**
     * Created once in the constructor; its file name is reassigned on every lookup.
     */
    private AcessoConstantes acessoConstantes = null; 
    
    public InternacionalizacaoLocal()
    {
        acessoConstantes = new AcessoConstantes();
        
    }
    
    /**
     * Fails with NullPointerException if sessao is null, because the locale is read through it.
     * The returned text is the getDescricao of the constant that getConstante finds.
     */
    public String getMsg(int tipoConstante, String codigoMensagem, SessaoComponente sessao)
    {
        CSIDebug.println("InternacionalizacaoLocal -> getMsg -> inicio");
        mapeiaArquivo(tipoConstante);
        
        CSIDebug.println("InternacionalizacaoLocal -> getMsg -> obtendo constantes");
        return acessoConstantes.getConstante(codigoMensagem,sessao.getParametrosInternacionalizacao().getLocale()).getDescricao();
    }
    
    /**
     * Always uses type 1, so the default file "mensagens" is used.
     */
    public String getMsg(String codigoMensagem, SessaoComponente sessao)
    {
        return getMsg(TIPO_CONSTANTE_DEFAULT,codigoMensagem,sessao);
    }
    
    public ColecaoConstante getMsgs(String[] codigosMensagens,SessaoComponente sessao)
    {
        return getMsgs(TIPO_CONSTANTE_DEFAULT,codigosMensagens,sessao);
    }
    
    /**
     * An empty code array yields an empty collection. If inclui throws ExcecaoObjetoJaExistente,
     * that code is skipped and the loop continues; for {"a","a"}, only the first "a" is added. The
     * session's parameters are read once per code.
     */
    public ColecaoConstante getMsgs(int tipoConstante, String[] codigosMensagens, SessaoComponente sessao) 
    {
        CSIDebug.println("Internacionalizacao -> getMsgs -> inicio");
        CSIDebug.println("Internacionalizacao -> getMsgs -> parametros de internacionalizacao = " + sessao.getParametrosInternacionalizacao());
        
        ColecaoConstante colecaoConstante = new ColecaoConstante();
        
        mapeiaArquivo(tipoConstante);
        
        CSIDebug.println("Internacionalizacao -> getMsgs -> obtendo constantes");
        for (int i=0; i < codigosMensagens.length; i++)
        {
            try 
            {
                colecaoConstante.inclui(acessoConstantes.getConstante(codigosMensagens[i],sessao.getParametrosInternacionalizacao().getLocale()));
            } catch (ExcecaoObjetoJaExistente e)
            {
            }
        }
        CSIDebug.println("Internacionalizacao -> getMsgs -> retornando constantes");
        return colecaoConstante;
    }

    public SessaoComponente getSessao() {
        return null;
    }

    public String getUrlImagens() {
        return null;
    }
   
    public static void main(String[] args) {
        try {
            InternacionalizacaoLocal teste = new InternacionalizacaoLocal();
            Usuario u = new Usuario("Usuario Exemplo Teste", "123", "usuario");
            ParametrosInternacionalizacao p = new ParametrosInternacionalizacao();
            
            u.setParametrosInternacionalizacao(p);
            Data data = new Data();
            SessaoComponente sessao = new SessaoComponente("Sessao 1", u, data, "00");
        } catch (Exception e) { e.printStackTrace();}
    }
    
    /**
     * Example: type 27 selects "ConstantesAV", while 1 or any other value selects "mensagens". If
     * setNomeArquivo throws ExcecaoDadoInvalido, the trace is printed and the previous file name
     * stays in place.
     */
    private void mapeiaArquivo(int tipoConstante)
    {
        try 
        {
            if (tipoConstante == CONSTANTES_AV)
                acessoConstantes.setNomeArquivo(NOME_CONSTANTES_AV);
            else 
                acessoConstantes.setNomeArquivo(NOME_ARQUIVO_DEFAULT);
            
        } catch (ExcecaoDadoInvalido e)
        {
            e.printStackTrace();
        }
    }


    
    
}
