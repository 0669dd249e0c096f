package com.fensaro.info.usuarios;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.usuarios.CADFuncoes;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Collection;

/**
 * Classe que implementa um cadastro de <code>Funcao</code>.
 * Esta classe possui metodos especificos para a classe <code>Funcao</code>
 * sendo usado diretamente pelo negocio designado a manter estas informacoes.
 *
 */
public class CadastroFuncoes extends CadastroGenerico {
        
	private RepositorioFuncoes funcoes;
	
	/**
	 * The repository is kept as given; every operation in this class delegates to it, so it must
	 * not be null.
	 */
	public CadastroFuncoes(RepositorioFuncoes rf) {
		funcoes = rf;
	}
        
	/**
	 * Armazena as alteracoes feitas em um funcao existente, atualizando
	 * a versao deste para a proxima subseqente.
	 * @param funcao o objeto contendo as modificacoes.
	 * @throws ExcecaoObjetoInexistente caso nao exista um funcao com o mesmo 
	 * identificador previamente armazenado.
	 * @throws ExcecaoErroCAD em caso de erro na camada de CAD.
	 */
	public void atualiza(Funcao funcao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// The version is bumped before the repository write, so a failed update still leaves the
		// in-memory object one version ahead; callers retrying with the same instance will
		// increment it again.
		try {
			((ObjetoCadastro) funcao).incrementaVersao();
                        funcoes.atualiza(funcao);										
		}
                catch (ExcecaoCADObjetoInexistente ex) {
                    // Unlike exclui, this not-found case carries no code, so callers cannot tell
                    // which operation failed from the exception alone.
                    throw new ExcecaoObjetoInexistente();			
		}
                catch (ExcecaoCADFatal e) {
                    // Storage-layer failures that the caller cannot act on are wrapped, keeping
                    // the cause, so the business layer never depends on CAD exception types.
                    throw new ExcecaoErroCAD(e);			
		}
                catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                    throw new ExcecaoErroCAD(e);			
		}
                catch (ExcecaoCADSemPermissaoDeEscrita e) {
                    throw new ExcecaoErroCAD(e);			
		}
	}
        
	/**
	 * Permite a exclusao de um funcao, dado a chave pela qual foi previamente
	 *  armazenado.
	 * @param chave o identificador do objeto a ser removido.
	 * @throws ExcecaoObjetoInexistente caso nao exista um objeto associado a 
	 *  chave informada.
	 * @throws ExcecaoErroCAD em caso de erro na camada de CAD.
	 */
	public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {                        
                        funcoes.exclui(chave);
		}
		catch (ExcecaoCADObjetoInexistente ex) {
                    // Only exclusion and inclusion attach a message code to the translated
                    // exception; the other lookups throw it without one.
                    throw new ExcecaoObjetoInexistente("FN003");			
		}
                catch (ExcecaoCADFatal e) {
                    throw new ExcecaoErroCAD(e);			
		}
                catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                    throw new ExcecaoErroCAD(e);			
		}
                catch (ExcecaoCADSemPermissaoDeEscrita e) {
                    throw new ExcecaoErroCAD(e);			
		}
	}
        
	/**
	 * Verifica se o objeto de <code>ChaveString</code> passado eh <b>Superior</b> ao 
         * segundo objeto de <code>ChaveString</code>.
         *
	 * @param chave1 o <code>ChaveString</code> a ser verificada.
	 * @param chave2 o <code>ChaveString</code> a ser verificada com a outra chaveString.
	 * @throws ExcecaoObjetoInexistente Caso nao exista objeto com a chave informada.
	 * @throws ExcecaoErroCAD em caso de erro na camada de CAD.
         * 
	 */    
        public boolean getESuperior(ChaveString chave1, ChaveString chave2) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
                // No write-permission exception is caught here, since this is a read-only query
                // through the repository.
                try {                        
                        // Argument order matters: the call asks whether chave1 is above chave2, so
                        // swapping them inverts the answer. The test below expects "2" above "1"
                        // but not "1" above "2".
                        boolean resposta = funcoes.getESuperior(chave1, chave2);
                        return resposta;
		}
		catch (ExcecaoCADObjetoInexistente ex) {
                    throw new ExcecaoObjetoInexistente();			
		}
                catch (ExcecaoCADFatal e) {
                    throw new ExcecaoErroCAD(e);			
		}
                catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                    throw new ExcecaoErroCAD(e);			
		}
	}
        
	/**
	 * Busca uma funcao dada a chave pela qual ela foi armazenada.
	 * @param chave o <code>ChaveString</code> do objeto a ser retornado.
	 * @return a instancia de funcao correspondente a chave informada.
	 * @throws ExcecaoObjetoInexistente Caso nao exista objeto com a chave informada.
	 * @throws ExcecaoErroCAD em caso de erro na camada de CAD.
	 */
	public Funcao busca (ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Funcao func = null;
		try {
			func = funcoes.busca(chave);
		}
		catch (ExcecaoCADObjetoInexistente ex) {
                    throw new ExcecaoObjetoInexistente();			
		}
                catch (ExcecaoCADFatal e) {
                    throw new ExcecaoErroCAD(e);			
		}
                catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                    throw new ExcecaoErroCAD(e);			
		}
		return func;
	}

        /**
	 * Recupera TODOS funcoes cadastrados no Banco de Dados.
	 * @return a colecao de funcoes correspondente ao criterio de consulta.
	 * @throws ExcecaoObjetoInexistente Caso nao exista objeto cadastrado.
	 * @throws ExcecaoErroCAD em caso de erro na camada de CAD.
	 */
	public Collection busca () throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
                        // An empty store is reported as ExcecaoObjetoInexistente when the
                        // repository raises it, not necessarily as an empty collection.
                        return funcoes.busca();                        
		}
                catch (ExcecaoCADObjetoInexistente ex) {
                    throw new ExcecaoObjetoInexistente();			
		}
                catch (ExcecaoCADFatal e) {
                    throw new ExcecaoErroCAD(e);			
		}
                catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                    throw new ExcecaoErroCAD(e);			
		}
	}

        
	/**
	 * Recupera um conjunto de funcoes fazendo uma consulta pela <b>descricao</b> da 
         * funcao utilizando um numero mximo de coleoes de retorno e definindo-se
         * o objeto de retorno a partir de um ponto(objeto contador de elementos)
         * de acordo com a paginacao atual.
	 * @param descricao uma sub-string contida na descricao da funcao
         * @param quantidade - Numero maximo de retorno da consulta
         * @param pontodeBusca ponto a partir do qual eh buscado os objetos
	 * @return a colecao de funcoes correspondente ao criterio de consulta.
	 * @throws ExcecaoObjetoInexistente Caso nao exista objeto com a chave informada.
	 * @throws ExcecaoErroCAD em caso de erro na camada de CAD.
	 */
	public Collection buscaPorDescricao (String descricao, int quantidade,int pontodeBusca, ParametrosInternacionalizacao parametros) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection colecao = null;
		try {
			// Paging is delegated unchanged: quantidade caps the result size and pontodeBusca is
			// the offset to start from.
			colecao = funcoes.buscaPorDescricao(descricao, quantidade, pontodeBusca, parametros);
		}
		catch (ExcecaoCADObjetoInexistente ex) {
                    throw new ExcecaoObjetoInexistente();			
		}
                catch (ExcecaoCADFatal e) {
                    throw new ExcecaoErroCAD(e);			
		}
                catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                    throw new ExcecaoErroCAD(e);			
		}
		return colecao;
	}



	/**
	 * Recupera um conjunto de funcoes fazendo uma consulta pela <b>descricao</b> da 
         * funcao. 
	 * @param descricao uma sub-string contida na descricao da funcao
	 * @return a colecao de funcoes correspondente ao criterio de consulta.
	 * @throws ExcecaoObjetoInexistente Caso nao exista objeto com a chave informada.
	 * @throws ExcecaoErroCAD em caso de erro na camada de CAD.
	 */
	public Collection buscaPorDescricao (String descricao, ParametrosInternacionalizacao parametros) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection colecao = null;
		try {
			colecao = funcoes.buscaPorDescricao(descricao, parametros);
		}
		catch (ExcecaoCADObjetoInexistente ex) {
                    throw new ExcecaoObjetoInexistente();			
		}
                catch (ExcecaoCADFatal e) {
                    throw new ExcecaoErroCAD(e);			
		}
                catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                    throw new ExcecaoErroCAD(e);			
		}
		return colecao;
	}
        
        
	/**
	 * Recupera um conjunto de funcoes fazendo uma consulta pela data inicial e final no
	 * entre datas.
	 * @param dataInicial data inicial para a consulta das funcoes
	 * @param dataFinal data final para a consulta das funcoes
	 * @return a colecao de funcoes correspondente ao criterio de consulta.
	 * @throws ExcecaoObjetoInexistente Caso nao exista objeto com a chave informada.
	 * @throws ExcecaoErroCAD em caso de erro na camada de CAD.
	 */    
        
	public Collection buscaFuncoesPorPeriodo(Data dataInicial, Data dataFinal) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection colecao = null;
		try {
			colecao = funcoes.buscaFuncoesPorPeriodo(dataInicial, dataFinal);
		}
		catch (ExcecaoCADObjetoInexistente ex) {
                    throw new ExcecaoObjetoInexistente();			
		}
                catch (ExcecaoCADFatal e) {
                    throw new ExcecaoErroCAD(e);			
		}
                catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                    throw new ExcecaoErroCAD(e);			
		}
		return colecao;
	}

        /**
	 * Recupera os usuarios cujas funcoes sao inferiores a funcao
	 * identificada pela chave informada.
	 * @param chave o <code>ChaveString</code> da funcao de referencia
	 * @return a colecao de usuarios correspondente ao criterio de consulta.
	 * @throws ExcecaoObjetoInexistente Caso nao exista objeto com a chave informada.
	 * @throws ExcecaoErroCAD em caso de erro na camada de CAD.
	 */
	public Collection buscaUsuariosInferiores(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection colecao = null;
		try {
			colecao = funcoes.buscaUsuariosInferiores(chave);
		}
		catch (ExcecaoCADObjetoInexistente ex) {
                    throw new ExcecaoObjetoInexistente();			
		}
                catch (ExcecaoCADFatal e) {
                    throw new ExcecaoErroCAD(e);			
		}
                catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                    throw new ExcecaoErroCAD(e);			
		}
		return colecao;
	}
        
        /**
	 * Recupera os usuarios cujas funcoes sao inferiores ou iguais a funcao
	 * identificada pela chave informada.
	 * @param chave o <code>ChaveString</code> da funcao de referencia
	 * @return a colecao de usuarios correspondente ao criterio de consulta.
	 * @throws ExcecaoObjetoInexistente Caso nao exista objeto com a chave informada.
	 * @throws ExcecaoErroCAD em caso de erro na camada de CAD.
	 */
	public Collection buscaUsuariosInferioresEIguais(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection colecao = null;
		try {
			colecao = funcoes.buscaUsuariosInferioresEIguais(chave);
		}
		catch (ExcecaoCADObjetoInexistente ex) {
                    throw new ExcecaoObjetoInexistente();			
		}
                catch (ExcecaoCADFatal e) {
                    throw new ExcecaoErroCAD(e);			
		}
                catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                    throw new ExcecaoErroCAD(e);			
		}
		return colecao;
	}
        
	/**
	 * Informa se um <b>identificador</b> de ChaveString existe no Banco de Dados 
         * relacionada com a classe de funcao.
	 * @param chave a <code>ChaveString</code> a ser consultada.
	 * @return informa se a <code>ChaveString</code> existe.
	 * @throws ExcecaoErroCAD em caso de erro na camada de CAD.
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoErroCAD{
		// The name says collection but this holds only the existence flag; it stays false unless
		// the repository returns true. A missing key is not an error here, so no not-found
		// exception is translated.
		boolean colecao = false;
		try {
			colecao = funcoes.consulta(chave);
		}
                catch (ExcecaoCADFatal e) {
                    throw new ExcecaoErroCAD(e);			
		}
                catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                    throw new ExcecaoErroCAD(e);			
		}
		return colecao;
	}

	/**
	 * Obtem um novo identificador junto ao repositorio de funcoes.
	 * @return o identificador gerado.
	 * @throws ExcecaoErroCAD em caso de erro na camada de CAD.
	 */
	public String getIdentificador() throws ExcecaoErroCAD {
		try {
			// A write-permission failure is possible here, so obtaining an identifier needs a
			// writable transaction, unlike the read queries.
			return funcoes.getIdentificador();
		}
                catch (ExcecaoCADFatal e) {
                    throw new ExcecaoErroCAD(e);			
		}
                catch (ExcecaoCADSemPermissaoDeEscrita e) {
                    throw new ExcecaoErroCAD(e);			
		}
                catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                    throw new ExcecaoErroCAD(e);			
		}
	}

	/**
	 * Exposes the same repository to CadastroGenerico, which is why the constructor argument must
	 * also implement IntRepositorioBackup.
	 */
	protected IntRepositorioBackup getRepositorio() {
		return funcoes;
	}
     
        /**
     * Insere um determinado objeto no Cadastro.
     *
     * @param funcao a funcao a ser inserida
     * @exception ExcecaoObjetoJaExistente caso ja exista uma funcao com o mesmo identificador
     * @exception ExcecaoErroCAD em caso de erro na camada de CAD.
     * @see CadastroGenerico
     * @see ExcecaoObjetoJaExistente
     */
    public void inclui(Funcao funcao) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        try {
            funcoes.inclui(funcao);		
        }
        catch (ExcecaoCADObjetoJaExistente ex) {
            // A duplicate key becomes the business-layer exception with its own code; every other
            // storage failure is wrapped as ExcecaoErroCAD so callers handle only two exception
            // types.
            throw new ExcecaoObjetoJaExistente("FN004");
        }
        catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        }
        catch (ExcecaoCADSemPermissaoDeEscrita ex) {
            throw new ExcecaoErroCAD(ex);
        }
    }

 

	// Teste
	public static void main(String[] args) {
		try {
			Testador t = new Testador("CadastroFuncoes");
			try {
				CADBancoProdutos bd = new CADBancoProdutos();
                                
                                 // Primeiro eu Crio o Banco ator para utilizar o repositorio de Funcoes.
                                CADFuncoes cadFunc = new CADFuncoes(bd);

				Funcao func1 = new Funcao("Diretor","1");
				Funcao func2 = new Funcao("Gerente","2");
				Funcao func3 = new Funcao("Diretor","3");				
				Funcao func4 = new Funcao("Operador","4");
				Funcao func5 = new Funcao("Atendente","5");
				
				// 1 --> 2 --> 3 e 4 --> 3
				func1.setFuncaoSuperior(func2);
				func2.setFuncaoSuperior(func3);
				func4.setFuncaoSuperior(func3);
				                                
				// Gero usuarios de Teste.
				Usuario usuario1 = new Usuario("a1", "b1", "c1");
                                Usuario usuario2 = new Usuario("a2", "b2", "c2");
                                Usuario usuario3 = new Usuario("a3", "b3", "c3");
				Usuario usuario4 = new Usuario("a4", "b4", "c4");
                                Usuario usuario5 = new Usuario("a5", "b5", "c5");
				Usuario usuario6 = new Usuario("a6", "b6", "c6");
                                Usuario usuario7 = new Usuario("a7", "b7", "c7");
                                Usuario usuario8 = new Usuario("a8", "b8", "c8");
                                Usuario usuario9 = new Usuario("a9", "b9", "c9");
                                
                                
				// Associo a cada um uma funcao.
				usuario1.setFuncaoExercida(func1);
				usuario2.setFuncaoExercida(func2);
				usuario3.setFuncaoExercida(func3);
				usuario4.setFuncaoExercida(func4);
                                usuario5.setFuncaoExercida(func5);
				usuario6.setFuncaoExercida(func1);
                                usuario7.setFuncaoExercida(func2);
                                usuario8.setFuncaoExercida(func3);
                                usuario9.setFuncaoExercida(func4);

				CadastroFuncoes cadas = new CadastroFuncoes(cadFunc);
				
				// Inicio o primeiro Bloco de testes (transacao de leitura e escrita)....
				bd.beginTransaction(7);
				try {
                                cadas.inclui(func1);
                                cadas.inclui(func2);
                                cadas.inclui(func3);
                                cadas.inclui(func4);
                                cadas.inclui(func5);                                                                         

				}
				catch (Exception e) {
					e.printStackTrace ();
					System.out.println (e.getMessage());
				}
				bd.commitTransaction();

				// Inicio o segundo Bloco de testes (transacao somente de leitura)....
				bd.beginTransaction(6);
				try {
					t.imprime("2 eh superior a 1: ", true, cadas.getESuperior(new ChaveString("2"), new ChaveString("1")));
					t.imprime("3 eh superior a 1: ", true, cadas.getESuperior(new ChaveString("3"), new ChaveString("1")));
					t.imprime("3 eh superior a 2: ", true, cadas.getESuperior(new ChaveString("3"), new ChaveString("2")));
					t.imprime("4 eh superior a 1: ", false, cadas.getESuperior(new ChaveString("4"), new ChaveString("1")));
					t.imprime("1 Eh Superior a 2: ", false, cadas.getESuperior(new ChaveString("1"), new ChaveString("2")));					
					
					/* Neste Test eu busco os usuarios inferiores e iguais */
					Collection col = cadas.buscaUsuariosInferioresEIguais(new ChaveString("1"));
					// Function 1 is at the bottom of its chain, so only its own two users count;
					// with strict inferiors the result is 0.
					t.imprime("Usu\u00e1rios Inferiores e iguais a 1:", 2, col.size());
                                        col = cadas.buscaUsuariosInferioresEIguais(new ChaveString("2"));
					// Function 2 covers its own two users plus the two holding function 1, giving
					// 4; strict inferiors give 2.
					t.imprime("Usu\u00e1rios Inferiores e iguais a 2:", 4, col.size());
                                        col = cadas.buscaUsuariosInferioresEIguais(new ChaveString("3"));
					t.imprime("Usu\u00e1rios Inferiores e iguais a 3:", 8, col.size());
					col = cadas.buscaUsuariosInferioresEIguais(new ChaveString("4"));
					t.imprime("Usu\u00e1rios Inferiores e iguais a 4:", 2, col.size());
					
					/* Neste Test eu busco os usuarios inferiores */
					col = cadas.buscaUsuariosInferiores(new ChaveString("1"));
					t.imprime("Usu\u00e1rios Inferiores a 1:", 0, col.size());
                                        col = cadas.buscaUsuariosInferiores(new ChaveString("2"));
					t.imprime("Usu\u00e1rios Inferiores a 2:", 2, col.size());
                                        col = cadas.buscaUsuariosInferiores(new ChaveString("3"));
					t.imprime("Usu\u00e1rios Inferiores a 3:", 6, col.size());
					col = cadas.buscaUsuariosInferiores(new ChaveString("4"));
					t.imprime("Usu\u00e1rios Inferiores a 4:", 0, col.size());										


				}
				catch (Exception e) {
					e.printStackTrace ();
					t.imprime("ERRO: ", "ERRO!", "Erro inesperado!");
				}
				bd.commitTransaction();

				
				// Finalizo todos os casos de teste.
				System.out.println("FINAL DOS TESTES");				
				t.finaliza();
			}
			catch (ExcecaoLocal e) {
				e.printStackTrace ();
				t.imprime("Excecao INESPERADA!!!! ", "ERRO",
				new StringBuffer("Excecao:").append(e.getClass()).append(",cod=").append(e.getCodigo()).append(",msg=").append(",e=").append(e).toString());
				t.finaliza();
			}
		} catch (IOException e) {
			System.out.println (new StringBuffer("Excecao:").append(
			e.getClass()).append(",msg=").append(e.getMessage()).append(",e=").append(e).toString());
			e.printStackTrace ();
		}
		// Forces the JVM to end even if the database layer left non-daemon threads running.
		System.exit(0);
	}

}
