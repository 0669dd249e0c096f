package com.fensaro.services.dal.lojas;

import com.fensaro.info.constantes.CADConfigBdLojas;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.estruturaEmpresa.RepositorioLoja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Cadastro de Loja. Interface de acesso aos servicos de Cadastro de Lojas
 */

public class CADLojas extends CADGenerico implements RepositorioLoja {

    /** Instancia uma representacao do cadastro de lojas.
     *	@param banco interface com persistencia a ser usada
     *	@throws ExcecaoCADFatal caso nao seja possivel conectar no banco.
     */
    public CADLojas(IntBancoDAL banco) throws ExcecaoCADFatal{
        // The connection to banco is made by CADGenerico; failure raises ExcecaoCADFatal.
        super(banco);
    }
     
    /** Atualiza os dados de uma loja existente
     *	@param loja Loja a ser atualizada
     *	@throws ExcecaoCADObjetoInexistente caso nao existe loja com este codigo.
     *	@throws ExcecaoCADNaoHaTransacaoEmAndamento caso nao haja tanto transacao.
     *	@throws ExcecaoCADFatal caso estoure uma situacao nao tratada no banco.
     *	@throws ExcecaoCADSemPermissaoDeEscrita caso nao haja permissao.
     */
    public void atualiza(Loja loja)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, 
           ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita{
        atualizaGenerico(loja);
    }

     
    public Collection busca() 
    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, 
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return buscaGenerico();
    }

    public Loja busca (ChaveString codigo)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
           ExcecaoCADNaoHaTransacaoEmAndamento{
          return (Loja) buscaGenerico (codigo);
    }
            
    /** Procura por lojas cujo nome iniciem com pedacoNome. A
     * busca eh feita sem considerar maiusculas e minusculas (case-insensitive).
     * Isto quer dizer que um buscaPorNome("CENTRO") retorna lojas cujo
     * nome seja igual a "CeNtRo SUL" ou "centrosul".
     * @param pedacoNome nome da loja para pesquisa
     * @param tipoTouch tipo de touch aplicado aos objetos encontrados
     * @param param Parametros de internacionalizacao e ordenacao dos objetos..
     * @return Collection colecao de lojas com o nome similar
     * @throws ExcecaoCADObjetoInexistente Nao ha objetos desejados
     * @throws ExcecaoCADFatal problemas de persistencia
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento caso nao haja transacao em andamento
     */
	public Collection buscaPorNome (String pedacoNome, int tipoTouch,
				ParametrosInternacionalizacao param) 
	throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, 
	       ExcecaoCADFatal {
		// Code 100 and this array layout must match processaOperacao in AcessoLojasODI.
		return (Collection) buscaGenerico(100, new Object [] 
		                                  {pedacoNome, new Integer(tipoTouch), param});
	}


    /** Devolve uma descricao do objeto de acesso ao armazenamento das lojas,
     * obtida pelo banco generico.
     *
     * @param host String Nome do CPU onde &eacute; o provider do CADLojas
     * @param banco Referencia devolvida pelo <B>BancoDAL</B>
     * @return descricao do objeto de acesso
     * @throws ExcecaoCADFatal erro no acesso ao banco
     * @throws RemoteException Erros de comunicacao
     */
    protected String connect(String host, IntAcessoBanco banco) 
    throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
        // 100 must equal the access identifier returned by AcessoLojasODI.getIdentificadorAcesso.
        return getBancoGenerico().connectAcesso(host, 100, banco);
    }

    protected IntAcessoCadastro connectLocal(IntAcessoBanco banco) 
    throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida{
        // Local access requires an ODI bank; any other IntAcessoBanco throws ClassCastException
        // here.
        return new AcessoLojasODI((IntAcessoBancoODI) banco);
    }
    
    
    /** Consulta a existencia de uma loja a partir de um codigo.
     *  @param codigo Codigo da loja a ser localizada
     *  @return boolean True se a loja realmente existe no cadastro. 
     *  @throws ExcecaoCADFatal caso nao seja possivel conectar no banco.
     *  @throws ExcecaoCADNaoHaTransacaoEmAndamento caso nao haja tanto
     *			transacao
     */
    public boolean consulta(ChaveString codigo) 
    throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(codigo);
    }
    
    /** Consulta a existencia de uma loja a partir de um numero de IP (String).
     *  @param ip numero de IP no formato XX.XX.XX.XX
     *  @return boolean True se o numero de ip eh associado a uma loja 
     * existente
     * no cadastro. 
     *  @throws ExcecaoCADFatal caso nao seja possivel conectar no banco.
     *  @throws ExcecaoCADNaoHaTransacaoEmAndamento caso nao haja tanto
     *			transacao
     */
    public boolean consultaPorIP(String ip) 
    throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
    	// Code 101 is the IP query in AcessoLojasODI; a null ip gives false.
    	return consultaGenerico(101, ip);
    }

    
        
    /** Remover uma loja pelo seu codigo
     * @param chave Codigo da Loja a ser removida.
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento Se nao ha nenhuma transacao.
     * @throws ExcecaoCADFatal Erro fatal!
     * @throws ExcecaoCADObjetoInexistente Nao ha nenhum objeto desta classe cadastrado.
     * @throws ExcecaoCADSemPermissaoDeEscrita caso nao haja permissao.
     */
	public void exclui(ChaveString chave) 
	throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal{
		excluiGenerico(chave);
	}

    /** Devolve uma descricao de um mensagem de erro.
     *
     *	@param mensagem String codigo da mensagem.
     *	@return String Descricao da mensagem
     *	@throws ExcecaoObjetoInexistente Codigo da mensagem nao conhecido.
     */
    protected String getDescricaoConstante (String mensagem) throws ExcecaoObjetoInexistente {
        return CADConfigBdLojas.getDescricao(mensagem);
    }

	public String getIdentificador() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento{
		// The generic identifier is turned into text; a null identifier would throw
		// NullPointerException here.
		return getIdentificadorGenerico().toString();
	}

	/** Inclui uma nova uma nova Loja no cadastro do banco.
	 * @param loja loja a ser incluida
	 * @throws ExcecaoCADObjetoJaExistente Caso ja exista loja cadastrada. 
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento Se nao houver transacao aberta.
	 * @throws ExcecaoCADSemPermissaoDeEscrita caso nao haja permissao.
	 * @pre Nao deve haver uma mesma loja ja cadastrada.
	 * @pre Banco deve estar aberto e pronto prah persistencia.
	 * @post Tera um objeto loja persistido.
	 */	
	public void inclui(Loja loja) 
	throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita{
		incluiGenerico(loja);
	}

	
}
