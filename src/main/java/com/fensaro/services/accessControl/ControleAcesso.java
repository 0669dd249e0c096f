package com.fensaro.services.accessControl;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.sp.SP;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.ExcecaoLoginExpirado;
import com.fensaro.info.usuarios.ExcecaoLoginInvalido;
import com.fensaro.info.usuarios.ExcecaoSenhaExpirada;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * ControleAcesso
 * Esta classe contém os métodos comuns para todos os componentes de controle
 * de acesso ao sistema.
 */
public class ControleAcesso implements Runnable
{
    ConcentradorCadastrosComponente concentrador;
    private int numeroMaximoUsuarios = 10000;
    private ConjuntoSessoes sessoes;

    /**
     * LOGIN_MASTER
     * Login de um usuário master.
     */
    public static final String LOGIN_MASTER = "master";

    /**
     * SENHA_MASTER
     * Senha do usuário master.
     */
    public static final String SENHA_MASTER = "<SENHA_MASTER>";

    /**
     * LABEL_PADRAO_LOGIN_PT_BR
     * Valor padrão para uma etiqueta de login, na versão Português.
     */
    public static final String LABEL_PADRAO_LOGIN_PT_BR = "Login:";

    /**
     * LABEL_PADRAO_SENHA_PT_BR
     * Valor padrão para uma etiqueta de senha, na versão Português.
     */
    public static final String LABEL_PADRAO_SENHA_PT_BR = "Senha:";

    /**
     * TITULO_PADRAO_LOGIN_PT_BR
     * Valor padrão para o título de uma tela de Login, na versão Português.
     */
    public static final String TITULO_PADRAO_LOGIN_PT_BR = "Acesso ao Sistema";

    /**
     * TITULO_PADRAO_ERRO_PT_BR
     * Valor padrão para o título de uma tela de Erro, na versão Português.
     */
    public static final String TITULO_PADRAO_ERRO_PT_BR =
        "Mensagem de Erro";

    /**
     * LABEL_PADRAO_OK_PT_BR
     * Valor padrão para uma etiqueta de Ok, na versão Português.
     */
    public static final String LABEL_PADRAO_OK_PT_BR = "Ok";

    /**
     * LABEL_PADRAO_CANCELAR_PT_BR
     * Valor padrão para uma etiqueta de Cancelar, na versão Português.
     */
    public static final String LABEL_PADRAO_CANCELAR_PT_BR = "Cancelar";

    /**
     * MSG_PADRAO_ERRO_ACESSO_BD_PT_BR
     * Valor padrão para o erro acesso à base de dados, na versão Português.
     */
    public static final String MSG_PADRAO_ERRO_ACESSO_BD_PT_BR =
        "Houve um erro de acesso ao banco de dados do servidor";

    /**
     * MSG_PADRAO_USU_INEXISTENTE_PT_BR
     * Valor padrão para uma mensagem de Usuário Inexistente, na versão
     * Português.
     */
    public static final String MSG_PADRAO_USU_INEXISTENTE_PT_BR =
        "Usuário inexistente";

    /**
     * MSG_PADRAO_SENHA_INVALIDA_PT_BR
     * Valor padrão para uma mensagem de Senha Inválida, na versão Português.
     */
    public static final String MSG_PADRAO_SENHA_INVALIDA_PT_BR =
        "Senha inválida";

    /**
     * MSG_PADRAO_ERRO_COMM_PT_BR
     * Valor padrão para uma mensagem de Erro de Comunicação, na versão
     * Português.
     */
    public static final String MSG_PADRAO_ERRO_COMM_PT_BR =
        "Erro de comunicação com o servidor";

    /**
     * MSG_PADRAO_QTD_USU_EXED_PT_BR
     * Valor padrão para uma mensagem de Número Máximo de Usuários Excedido, na
     * versão Português.
     */
    public static final String MSG_PADRAO_QTD_USU_EXED_PT_BR =
        "A quantidade máxima de usuários logados no sistema foi excedida";

    /**
     * MSG_PADRAO_ERRO_SIST_PT_BR
     * Valor padrão para uma mensagem de Erro de Sistema, na versão Português.
     */
    public static final String MSG_PADRAO_ERRO_SIST_PT_BR =
        "Ocorrreu um erro de sistema na rotina de login";

    public static final String INC_DIAS_VALIDADE_SENHA_DEFAULT =
        "INC_DIAS_VALIDADE_SENHA_DEFAULT";

    private long CHECK_CYCLE_TIME;
    private long EXPIRATION_TIME;

    private long ultIdSessaoTemporal = 0;
    private long ultIdSessaoIncremental = 1471228928;
    private final SecureRandom geradorIdSessao = new SecureRandom();

    public ControleAcesso( ConfComponente conf ) throws
            ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido
    {
        sessoes = new ConjuntoSessoes();
        concentrador = new ConcentradorCadastrosComponente();

        try
        {
            EXPIRATION_TIME = Integer.parseInt( ParametrosGerais.getDescricao(
                    "TEMPO_EXPIRACAO_SESSAO_USUARIO" ) );
            EXPIRATION_TIME = EXPIRATION_TIME * 1000;
        }
        catch ( ExcecaoObjetoInexistente e )
        {
            e.printStackTrace();
            EXPIRATION_TIME = 1800000;
        }

        try
        {
            CHECK_CYCLE_TIME = Integer.parseInt( ParametrosGerais.getDescricao(
                    "INTERVALO_CHECAGEM_SESSOES" ) );
            CHECK_CYCLE_TIME = CHECK_CYCLE_TIME * 1000;
        }
        catch ( ExcecaoObjetoInexistente e )
        {
            e.printStackTrace();
            CHECK_CYCLE_TIME = 300000;
        }

        Thread t = new Thread( this );
        t.start();
    }

    /**
     * buscaSessao()
     * Este método retorna uma coleção contendo todas as sessões atualmente
     * registradas para este controlador.
     * @return Collection A coleção de sessões.
     */
    public Collection buscaSessao()
    {
        return sessoes.colecao();
    }

    /**
     * buscaSessao( ChaveString chave )
     * Este método retorna a SessaoComponente que tem a chave passada
     * como parâmetro e reinicia o seu tempo de inatividade.
     * @param chave ChaveString A chave da SessaoComponente a ser buscada.
     * @return SessaoComponente A sessão com a chave informada.
     * @throws ExcecaoObjetoInexistente se tal sessão não existir.
     */
    public SessaoComponente buscaSessao( ChaveString chave ) throws
            ExcecaoObjetoInexistente
    {
        SessaoComponente s = sessoes.busca( chave );
        s.resetTempoInatividade();
        return s;
    }

    /**
     * buscaSessaoUsuario( Chave chave )
     * Este componente retorna uma SessaoComponente de um dado usuário, se ele
     * estiver logado no componente.
     * @param chave Chave Chave do usuário.
     * @return SessaoComponente A sessão do usuário.
     * @throws ExcecaoObjetoInexistente se o usuário não está logado no
     *                                  componente.
     */
    public SessaoComponente buscaSessaoUsuario( Chave chave ) throws
            ExcecaoObjetoInexistente
    {
        if ( sessoes != null )
        {
            Iterator col = sessoes.colecao().iterator();

            while ( col.hasNext() )
            {
                SessaoComponente sessao = ( SessaoComponente )col.next();

                if ( sessao.getUsuario().getChave().toString().equals(
                        chave.toString() ) )
                {
                    return sessao;
                }
            }
        }
        throw new ExcecaoObjetoInexistente();
    }

    /**
     * fimMudancaEstado()
     * Notificação de que a aplicacao acabou de fazer mudanca de estado.
     */
    public void fimMudancaEstado()
    {
        // NAO FAZ NADA
    }

    /**
     * getConcentradorCadastros()
     * Este método retorna o concentrador de cadastros gerenciado por este
     * componente.
     * @return ConcentradorCadastrosComponente O concentrador de cadastros.
     */
    public ConcentradorCadastrosComponente getConcentradorCadastros()
    {
        return concentrador;
    }

    /**
     * criaSessaoLoginExpirado( String loginUsuario )
     * Método que cria (ou reaproveita) uma sessão para o usuário informado,
     * sem validar a senha.
     * @param loginUsuario String Login do usuário.
     * @return SessaoComponente A sessão do usuário.
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoSenhaInvalida
     * @throws ExcecaoTipoComponenteInvalido
     * @throws ExcecaoErroCAD
     */
    public SessaoComponente criaSessaoLoginExpirado( String loginUsuario )
        throws ExcecaoObjetoInexistente,
            ExcecaoSenhaInvalida,
            ExcecaoTipoComponenteInvalido,
            ExcecaoErroCAD
    {
        Usuario usuario = null;
        SessaoComponente umaSessao = null;
        String idSessao = null;

        try
        {
            try 
            {
	            usuario =
	                FabricaDALGeral.getCadastroUsuario().buscaPorLogin( 
	                    loginUsuario 
	                );
				usuario.setParametrosInternacionalizacao(
				    new ParametrosInternacionalizacao()
				);
            }
            catch( Exception e )
            {
                throw new ExcecaoSenhaInvalida( "US42" );
            }

            try
            {
                umaSessao = buscaSessaoUsuario( usuario.getChave() );
                umaSessao.setUsuario( usuario );
            }
            catch ( ExcecaoObjetoInexistente e )
            {
                idSessao = criaNovoIdSessao();
                umaSessao = new SessaoComponente( idSessao, 
                									usuario,
                									new Data(), 
                									"00" );

                sessoes.inclui( umaSessao );
            }
        } catch (ExcecaoDataInvalida e)
        {
        } catch (ExcecaoUsuarioInvalido e1)
        {
        } catch (ExcecaoObjetoJaExistente e2)
        {
            throw( new ExcecaoErroCAD( e2 ) );
        }

        return umaSessao;
    }

    /**
     * login( String loginUsuario, String senha, String tipoComponente )
     * Método que cria uma sessão para o usuário identificado com a senha passada
     * como parâmetros.
     * @param loginUsuario String Login do usuário a ser autenticado.
     * @param senha String Senha do usuário.
     * @param tipoComponente String Tipo de componente em que o usuário está logando.
     * @return SessaoComponente A sessão do usuário.
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoSenhaInvalida
     * @throws ExcecaoTipoComponenteInvalido
     */
    public SessaoComponente login( String loginUsuario, String senha,
            String tipoComponente )
            throws ExcecaoErroCAD,
            ExcecaoNumeroUsuariosExcedido,
            ExcecaoObjetoInexistente,
            ExcecaoSenhaInvalida,
            ExcecaoLoginExpirado,
            ExcecaoSenhaExpirada,
            ExcecaoTipoComponenteInvalido,
            ExcecaoLoginInvalido
    {
        Usuario usuario = null;
        SessaoComponente umaSessao = null;
        String idSessao = null;

        if ( loginUsuario.equals( LOGIN_MASTER ) )
        {
            if ( !senha.equals( SENHA_MASTER ) )
            {
                throw new ExcecaoSenhaInvalida( "US42" );
            }
            else
            {
                try
                {
                    Funcao funcaoAdm = new Funcao(
                            Mensagens.getDescricao( "INST263" ), "2" );
                    UsuarioFuncionario master = new UsuarioFuncionario( "Master", "9999", "<SENHA_MASTER>" );
                    master.setLoginUsuario( LOGIN_MASTER );
                	master.setLoginUsuarioPDV( 9999 );
					master.setMatricula( 9999 );
                    master.setEMail( "master@sistema.example" );
                    master.setFuncaoExercida( funcaoAdm );
					master.setParametrosInternacionalizacao(
					    new ParametrosInternacionalizacao()
                    );

                    try
                    {
                        umaSessao = buscaSessaoUsuario( master.getChave() );
                        umaSessao.setUsuario( master );
                    }
                    catch ( ExcecaoObjetoInexistente e )
                    {
                        idSessao = criaNovoIdSessao();
                        umaSessao = new SessaoComponente( idSessao, 
                        									master,
                        									new Data(), 
                        									tipoComponente );
                        sessoes.inclui( umaSessao );
                    }
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                    throw new ExcecaoSenhaInvalida( "US27" );
                }
            }
        }
        else
        {
            if ( sessoes.tamanho() >= numeroMaximoUsuarios )
            {
                throw new ExcecaoNumeroUsuariosExcedido();
            }
        	if( SP.getIndUsoRelacional() )
        	{ 
	            try 
	            {
		            usuario =
		                FabricaDALGeral.getCadastroUsuario().buscaPorLogin( 
		                    loginUsuario 
		                );
	            }
	            catch( Exception e )
	            {
	                throw new ExcecaoSenhaInvalida( "US42" );
	            }
        	}
        	else
        	{
            	CadastroUsuarios cadUsuario;

	            try
	            {
		            cadUsuario = this.getConcentradorCadastros()
		                             .getCadastroUsuarios();
		        }
		        catch ( ExcecaoCADFatal e )
		        {
		            throw( new ExcecaoErroCAD( e ) );
		        }

		        try
		        {
		            this.getConcentradorCadastros()
		                .getCadastroBancoProdutos().beginTransaction( 6 );
		        }
		        catch ( ExcecaoCADFatal e )
		        {
		            throw( new ExcecaoErroCAD( e ) );
		        }
		        catch ( ExcecaoCADTransacaoEmAndamento e )
		        {
		            throw( new ExcecaoErroCAD( e ) );
		        }
		        catch ( ExcecaoCADOpcaoInvalida e )
		        {
		            throw( new ExcecaoErroCAD( e ) );
		        }

	            try 
	            {
		            usuario = cadUsuario.buscaPorLogin( loginUsuario );
		        }
		        catch ( ExcecaoObjetoInexistente e )
		        {
		            try
		            {
		                this.getConcentradorCadastros()
		                    .getCadastroBancoProdutos().rollbackTransaction();
		            }
		            catch ( Exception ee )
		            {
		            }
		            throw( e );
		        }
		        catch (ExcecaoErroCAD eCAD)
		        {
		            try
		            {
		                this.getConcentradorCadastros()
		                    .getCadastroBancoProdutos().rollbackTransaction();
		            }
		            catch ( Exception ee )
		            {
		            }
		            throw( eCAD );
		        }
		          
		        try
		        {
		            this.getConcentradorCadastros()
		                .getCadastroBancoProdutos().commitTransaction();
		        }
		        catch ( ExcecaoCADFatal e )
		        {
		            try
		            {
		                this.getConcentradorCadastros()
		                    .getCadastroBancoProdutos().rollbackTransaction();
		            }
		            catch ( Exception ex ) {}
		            throw( new ExcecaoErroCAD( e ) );
		        }
		        catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
		        {
		            try
		            {
		                this.getConcentradorCadastros()
		                    .getCadastroBancoProdutos().rollbackTransaction();
		            }
		            catch ( Exception ex ) {}
		            throw( new ExcecaoErroCAD( e ) );
		        }
        	}
        	

			if (
			    usuario.getParametrosInternacionalizacao() == null
			)
			{
			    usuario.setParametrosInternacionalizacao(
				    new ParametrosInternacionalizacao()
				);
			}
			
        	try 
            {

                if ( !usuario.senhaValida( senha ) ) 
                {
                    throw( new ExcecaoSenhaInvalida( "US42" ) );
                }

                if ( usuario.getDataInicialValidade() != null )
                {
                	Data validade = usuario.getDataInicialValidade();
                	if ( validade.antesSemHora( new Data() ) )
                	{
                		throw new ExcecaoLoginInvalido( "US33" );                		
                	}
                }
                
                if ( usuario.getDataFinalValidade() != null )
                {
                    Data validade = usuario.getDataFinalValidade();
                    if( 
                        !usuario.getFuncaoExercida()
                                .getCodigo()
                                .equals( "2" ) 
                    && 
                        validade.depoisSemHora( new Data() ) 
                    )
                    {
                        throw new ExcecaoLoginExpirado( "US29" );
                    }
                }
                if (usuario.getDataFinalValidadeSenha() != null)
				{
					Data validade = usuario.getDataFinalValidadeSenha();
					if ( 
					    !usuario.getFuncaoExercida().getCodigo().equals( "2" ) 
					&&  
					    validade.depoisSemHora( new Data() ) 
					)
					{
					    idSessao = criaNovoIdSessao();
						umaSessao = new SessaoComponente(
							idSessao, usuario, new Data(), tipoComponente);
						sessoes.inclui(umaSessao);
						throw new ExcecaoSenhaExpirada( "US30" );
                    }
                }
                try 
                {
                    umaSessao = buscaSessaoUsuario( usuario.getChave() );
                    umaSessao.setUsuario( usuario );
                }
                catch ( ExcecaoObjetoInexistente e ) 
                {
                    idSessao = criaNovoIdSessao();
                    umaSessao = new SessaoComponente( idSessao, 
                    									usuario,
                    									new Data(), 
                    									tipoComponente );
                    sessoes.inclui( umaSessao );
                }
            } 
            catch (ExcecaoDataInvalida e) 
            {
            } 
            catch (ExcecaoUsuarioInvalido e1) 
            {
            }
            catch (ExcecaoObjetoJaExistente e2)
            {
                throw( new ExcecaoErroCAD( e2 ) );
            }
        }

        return umaSessao;
    }

    /**
     * criaNovoIdSessao()
     * Este método retorna um identificador válido para uma nova sessão
     * @return String
     */
    protected synchronized String criaNovoIdSessao()
    {
        long identificador = geradorIdSessao.nextLong() & Long.MAX_VALUE;

        String idSessao = new Long( identificador ).toString();

        return idSessao;
    }

    /**
     * logout( SessaoComponente sessao )
     * Este método destroi a sessão passada como parâmetro.
     * @param sessao SessaoComponente Sessão a ser destruída.
     * @throws ExcecaoObjetoInexistente
     */
    public void logout( SessaoComponente sessao ) throws
            ExcecaoObjetoInexistente
    {
        sessoes.deleta( sessao.getChave() );
    }

    /**
     * mudaSenha( String loginUsuario, String senhaAntiga, String senhaNova )
     * Método que muda a senha de um dado usuário.
     * @param loginUsuario String Login do usuário.
     * @param senhaAntiga String Senha antiga do usuário.
     * @param senhaNova String Senha nova do usuário.
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoSenhaInvalida
     */
    public void mudaSenha( String loginUsuario, String senhaAntiga,
                           String senhaNova ) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente,
            ExcecaoSenhaInvalida
    {
        Usuario usuario = null;
        int incrementoDias = 0;

        try
        {
            incrementoDias = Integer.parseInt( ParametrosGerais.getDescricao(
                    INC_DIAS_VALIDADE_SENHA_DEFAULT ) );
        }
        catch ( Exception e )
        {
            incrementoDias = 30;
        }
        
        CSIDebug.println( "ControleAcesso:mudaSenha->INICIO", 3 );

        if( SP.getIndUsoRelacional() )
        {
            usuario =
                FabricaDALGeral.getCadastroUsuario().buscaPorLogin( 
                    loginUsuario 
                );
            if( !usuario.senhaValida( senhaAntiga ) )
            {
                throw new ExcecaoSenhaInvalida( "US31" );
            }
            
            usuario.setSenha( senhaNova );
            usuario.setDataFinalValidadeSenha( 
                new Data().somaDias( incrementoDias ) 
            );         
        }
        else
        {
            CadastroUsuarios cadUsuario;

	        try
	        {
	            this.getConcentradorCadastros().getCadastroBancoProdutos()
	                .beginTransaction( 7 );
	        }
	        catch ( ExcecaoCADFatal e )
	        {
	            throw( new ExcecaoErroCAD( e ) );
	        }
	        catch ( ExcecaoCADTransacaoEmAndamento e )
	        {
	            throw( new ExcecaoErroCAD( e ) );
	        }
	        catch ( ExcecaoCADOpcaoInvalida e )
	        {
	            throw( new ExcecaoErroCAD( e ) );
	        }
	
	        try
	        {
	            cadUsuario = this.getConcentradorCadastros().getCadastroUsuarios();
	        }
	        catch ( ExcecaoCADFatal e )
	        {
	            throw( new ExcecaoErroCAD( e ) );
	        }
	
	        try 
	        {
                usuario = cadUsuario.buscaPorLogin( loginUsuario );
                if ( !usuario.senhaValida( senhaAntiga ) ) 
                {
                    try
	                {
	                    this.getConcentradorCadastros()
	                        .getCadastroBancoProdutos()
	                        .rollbackTransaction();
	                }
	                catch ( ExcecaoCADFatal e1 ) {}
	                catch ( ExcecaoCADNaoHaTransacaoEmAndamento e2 ) {}
                    throw new ExcecaoSenhaInvalida( "US31" );
                }
                usuario.setSenha( senhaNova );
	            usuario.setDataFinalValidadeSenha( new Data().somaDias(
	                    incrementoDias ) );
	            
	
	            this.getConcentradorCadastros().getCadastroBancoProdutos()
	                .commitTransaction();
	        }
	        catch ( ExcecaoObjetoInexistente eo )
	        {
	            try
	            {
	                this.getConcentradorCadastros().getCadastroBancoProdutos()
	                    .rollbackTransaction();
	            }
	            catch ( ExcecaoCADFatal e1 )
	            {
	                throw( new ExcecaoErroCAD( e1 ) );
	            }
	            catch ( ExcecaoCADNaoHaTransacaoEmAndamento e2 )
	            {
	                throw( new ExcecaoErroCAD( e2 ) );
	            }
	
	            throw( eo );
	        }
	        catch ( ExcecaoCADFatal e )
	        {
	            throw( new ExcecaoErroCAD( e ) );
	        }
	        catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
	        {
	            throw( new ExcecaoErroCAD( e ) );
	        }
        }
        CSIDebug.println( "ControleAcesso:mudaSenha->FIM", 3 );
    }

    /**
     * preparaTelaPowerOn()
     * Método que prepara a tela inicial da aplicação.
     */
    public void preparaTelaPowerOn()
    {
    // VAZIO
    }

    /**
     * trataExcecaoProcessamentoOperacao( ExcecaoNaoLocal e )
     * Método que trata as exceções lançadas na realização das operações.
     * @param e ExcecaoNaoLocal A exceção.
     * @return Sempre -1.
     */
    public int trataExcecaoProcessamentoOperacao( ExcecaoNaoLocal e )
    {
        return -1;
    }

    /**
     * getCodDescLojasAcesso( String idSessao )
     * Este método retorna uma Collection de Constantes com os códigos e
     * nomes das lojas em que o usuário da sessão tem acesso.
     * @param idSessao String Identificação da sessão.
     * @return Collection Lista de Constantes (código, nome) das lojas.
     * @throws ExcecaoObjetoInexistente se nenhuma loja for encontrada.
     */
    public Collection getCodDescLojasAcesso( String idSessao ) throws
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor,
            RemoteException
    {
        Vector codigosLojas = null;
        ArrayList retorno = new ArrayList();

        SessaoComponente sessao = sessoes.busca( new ChaveString( idSessao ) );

        // The store server keeps its users (and the stores each may access, given on the users'
        // page) in the register of FabricaDALGeral in both modes, as its entries are processed.
        codigosLojas = 
            FabricaDALGeral.getCadastroUsuario().buscaLojasAssociadas(
                new ChaveString( sessao.getUsuario().getChaveString() ) 
            );
        
        Enumeration enumeration = codigosLojas.elements();
        int count = 0;
        String[] arrayCodsLojas = new String[ codigosLojas.size() ];

        while ( enumeration.hasMoreElements() )
        {
            String codLoja = ( String )enumeration.nextElement();
            arrayCodsLojas[ count++ ] = codLoja;
        }
        try
        {
            ResultQueryLight rq = FabricaDALGeral.getCadastroLojas()
                .buscaCodsNomesLojas( arrayCodsLojas );
            for ( int i = 0; i < rq.getQtdeLines(); i++ )
            {
                QueryLineLigth linha = rq.getLine( i );
                retorno.add( new Constante( ( String )linha.getElemento( 0 ),
                                            ( String )linha.getElemento( 1 ) ) );
            }
        }
        catch ( ExcecaoStringInvalido e )
        {
        }

        if ( retorno.size() == 0 )
        {
            throw( new ExcecaoObjetoInexistente( "CA001" ) );
        }

        return retorno;
    }

    /**
     * run()
     * Método que é executado após a execução do construtor. e verifica o intervalo de tempo de cada
	 * sessão e executa o logout caso o tempo de inatividade do usuário seja maior que o
	 * tempo informado por parâmetros.
     */
    public void run()
    {
    	while ( true )
    	{
    		try
    		{
		        Iterator sessoesIterator = this.buscaSessao().iterator();
				while ( sessoesIterator.hasNext() )
				{
					SessaoComponente sessao = ( SessaoComponente ) sessoesIterator.next();
	
					if ( sessao.getTempoInatividade() > this.EXPIRATION_TIME )
					{
						try
						{
							this.logout( sessao );
						}
						catch ( ExcecaoObjetoInexistente eoi )
						{
						}
					}
				}
	
				try
				{
					Thread.sleep( this.CHECK_CYCLE_TIME );
				}
				catch ( InterruptedException ie )
				{
				}
    		}
    		catch ( Exception e )
    		{
    			e.printStackTrace();
    		}
    	}
    }
}
