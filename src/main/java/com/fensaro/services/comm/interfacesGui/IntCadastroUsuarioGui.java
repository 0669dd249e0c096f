/*
 * Declares remote lookups of user data for a GUI, scoped by a user code, a function code or a
 * store type. The two data fetches declare not-found and not-authorized exceptions, while the
 * boolean check, the identifier lookup and the byte-array lookup declare only CAD and
 * communication errors.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

/* Classe usada para facilitar a comunicação com um IntCadastroUsuarioGui remoto. */
 
public interface IntCadastroUsuarioGui
{
    public DadosUsuario buscaDadosUsuario (String cod_usuario, String tipo_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;

    /**
     * Returns a raw Collection, so this signature does not fix its element type and callers must
     * cast each element.
     */
    public Collection buscaDadosUsuarioPorFuncao (String cod_funcao, String tipo_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;

    public boolean consultaUsuario (String codigo, String tipo_loja) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Maps a senha argument to a String identifier and takes no user code or store type.
     */
    public String getIdentificadorUsuario (String senha) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    public byte[] getInfCriptografia (String codigo) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;
}
