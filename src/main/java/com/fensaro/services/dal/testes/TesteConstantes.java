/*
 * Exercises the constants data-access layer against a database. The constructor builds one
 * CADBancoProdutos and hands it to a CADConstantes, and both are shared by every method. Each
 * public operation runs the same three steps: begin a transaction on banco, call one CADConstantes
 * method and print the outcome, then commit. If that commit throws, the method rolls back.
 * Failures are printed to the console or CSIDebug and are not rethrown. main backs up nine sample
 * constants, reads their backups, clears the backups type by type and then reads three of them
 * again.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.constantes.ChaveConstante;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.constantesBD.ConstanteBDTecladoDisponivel;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.constantes.CADConstantes;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public class TesteConstantes {

	/**
	 * Built from banco in the constructor, so each method calls constantes between the begin and
	 * commit it issues on that same banco.
	 */
	CADConstantes constantes = null;
	CADBancoProdutos banco = null;

	/**
	 * Número de iterações para a inclusão
	 */
	private int iteracoes = 5;

	/**
	 * Construtor da classe
	 */
	public TesteConstantes() {
		// If either object cannot be created, the process ends here with System.exit(0), so no
		// instance is ever returned with null fields.
		try {
			this.banco = new CADBancoProdutos();
			this.constantes = new CADConstantes(banco);
		} catch (Exception e) {
			System.out.println("TesteConstantes -> TesteConstantes() -> ERRO FATAL");
			System.exit(0);
		}
	}
	
	/**
	 *  Funcao responsavel por atualizar uma Constante no banco de dados
	 */
	public void atualiza(ConstanteBD constante) {
		// Opening the transaction is the first of the three steps every operation repeats; a
		// failure here is only logged and the operation below is still attempted.
		try {
			banco.beginTransaction( 7 );
			CSIDebug.println( "TesteConstantes -> busca() -> TRANSACAO OK" );
		} catch (Exception e) {
			CSIDebug.println( e );
		}
		
		try {
			// Updates from the whole object passed in; the code, description and key string logged
			// below are read back from that same argument after the call returns.
			constantes.atualiza( constante );
			CSIDebug.println( "TesteConstantes -> atualiza() -> atualizacao realizada com sucesso. codigo da constante: " + constante.getCodigo() );
			CSIDebug.println( "TesteConstantes -> atualiza() -> atualizacao realizada com sucesso. descricao da constante: " + constante.getDescricao() );
			CSIDebug.println( "TesteConstantes -> atualiza() -> atualizacao realizada com sucesso. Chave da constante: " + constante.getChaveString() );
			banco.commitTransaction();
		} catch (ExcecaoCADObjetoInexistente eObjInexistente) {
			System.out.println("A constante produrada de ChaveString: " + constante.getChaveString() + " não foi encontrada");
		} catch (Exception e) {
			CSIDebug.println( e );
			System.out.println("TESTE CONSTANTES -> BUSCA -> ERRO NA BUSCA DA CONSTANTE");
			e.printStackTrace();
		}
		
		// The closing commit; if it throws, the transaction is rolled back and any rollback error
		// is discarded, so the method always returns normally.
		try {
			banco.commitTransaction();
			System.out.println( "TesteConstantes -> busca() -> COMMIT OK" );
		} catch (Exception e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {}
		}
	}	
	
	/**
	 *  Funcao responsavel por fazer o backup de uma Constante no banco de dados
	 */
	public void backup(ConstanteBD constante) {
		try {
			banco.beginTransaction( 7 );
			CSIDebug.println( "TesteConstantes -> backup() -> TRANSACAO OK" );
		} catch (Exception e) {
			CSIDebug.println( e );
		}
		
		try {
			// Only the key is passed to the backup call; the code and description logged
			// afterwards come from the argument, not from anything read from the database.
			constantes.backup( constante.getChave() );
			CSIDebug.println( "TesteConstantes -> backup() -> bachup realizado com sucesso. codigo da constante: " + constante.getCodigo() );
			CSIDebug.println( "TesteConstantes -> backup() -> bachup realizado com sucesso. descricao da constante: " + constante.getDescricao() );
			CSIDebug.println( "TesteConstantes -> backup() -> bachup realizado com sucesso. Chave da constante: " + constante.getChaveString() );
			banco.commitTransaction();
		} catch (ExcecaoCADObjetoInexistente eObjInexistente) {
			System.out.println("A constante produrada de ChaveString: " + constante.getChaveString() + " não foi encontrada");
		} catch (Exception e) {
			CSIDebug.println( e );
			System.out.println("TESTE CONSTANTES -> backup-> ERRO NA BUSCA DA CONSTANTE");
			e.printStackTrace();
		}
		
		// Same closing commit-or-rollback step as in atualiza, ending the transaction opened at
		// the top of this method.
		try {
			banco.commitTransaction();
			System.out.println( "TesteConstantes -> backup() -> COMMIT OK" );
		} catch (Exception e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {}
		}
	}
	
	/**
	 *  Funcao responsavel por pesquisar uma Constante no banco de dados
	 */
	public void busca( ChaveConstante  chaveConstante ) {
		try {
			// Console output here, where atualiza and backup log through CSIDebug; the transaction
			// steps themselves are the same.
			banco.beginTransaction( 7 );
			System.out.println( "TesteConstantes -> busca() -> TRANSACAO OK" );
		} catch (Exception e) {
			System.out.println( e );
		}

		try {
			// The lookup takes only the key; on success the returned object's code, type, key
			// string and description are logged.
			ConstanteBD constante = constantes.busca(chaveConstante);
			CSIDebug.println( "Constante Localizada Com sucesso," +
							  "--- Codigo:" + constante.getCodigo() );
			CSIDebug.println( " ----------------------------------- tipo: " + constante.getTipo() );
			CSIDebug.println( " ----------------------------------- ChaveString: " + constante.getChaveString() );
			CSIDebug.println( "------------------------------------ Descricao: " + constante.getDescricao() );
		} catch (ExcecaoCADObjetoInexistente eObjInexistente) {
			// No object was returned, so the message prints the key's toString() in place of a key
			// string.
			System.out.println("A constante produrada de ChaveString: " + chaveConstante.toString() + " não foi encontrada");
		} catch (Exception e) {
			System.out.println("TESTE CONSTANTES -> BUSCA -> ERRO NA BUSCA DA CONSTANTE");
			e.printStackTrace();
		}
		
		try {
			banco.commitTransaction();
			System.out.println( "TesteConstantes -> busca() -> COMMIT OK" );
		} catch (Exception e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {}
		}
	}
	
	/**
	 *  Funcao responsavel por pesquisar uma Constante no banco de dados
	 */
	public void busca( String valor , String tipo , int qtd , int inicio) {
		try {
			banco.beginTransaction( 7 );
			System.out.println( "TesteConstantes -> busca() -> TRANSACAO OK" );
		} catch (Exception e) {
			System.out.println( e );
		}

		try {
			// Description search within one tipo; qtd and inicio are passed through unchanged,
			// along with a newly constructed ParametrosInternacionalizacao.
			Collection cts = constantes.buscaPorDescricao(valor , tipo , qtd , inicio, new ParametrosInternacionalizacao());
			Iterator it = cts.iterator();
			CSIDebug.println( "Quantidade de Constantes encontradas: " + cts.size() );
			// The collection is raw, so each element is cast to ConstanteBD; an element of another
			// type would throw ClassCastException, which lands in the generic catch below.
			while(it.hasNext()){
				ConstanteBD constante = (ConstanteBD)it.next();
				CSIDebug.println( "Codigo: " + constante.getChaveString() );
				CSIDebug.println( "Descricao: " + constante.getDescricao() );
			}
		} catch (ExcecaoCADObjetoInexistente eObjInexistente) {
			System.out.println("TESTE CONSTANTES -> BUSCA -> nem uma constante foi encontrada");
		} catch (Exception e) {
			System.out.println("TESTE CONSTANTES -> BUSCA -> ERRO NA BUSCA DA CONSTANTE");
			e.printStackTrace();
		}
		
		try {
			banco.commitTransaction();
			System.out.println( "TesteConstantes -> busca() -> COMMIT OK" );
		} catch (Exception e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {}
		}
	}
	
	/**
	 *  Funcao responsavel por buscar um bachup de uma Constante no banco de dados
	 */
	public void buscaBackup( ChaveConstante chave ) {
		try {
			banco.beginTransaction( 7 );
			CSIDebug.println( "TesteConstantes -> buscaBachup() -> TRANSACAO OK" );
		} catch (Exception e) {
			CSIDebug.println( e );
		}
		
		try {
			// Calls the same constantes.backup as backup(), but with the key given directly, so
			// the code and key string logged below come from chave itself.
			constantes.backup( chave );
			CSIDebug.println( "TesteConstantes -> buscaBachup() -> busca bachup realizado com sucesso. codigo da constante: " + chave.getCodigo() );
			CSIDebug.println( "TesteConstantes -> buscaBachup() -> busca bachup realizado com sucesso. Chave da constante: " + chave.toString() );
			banco.commitTransaction();
		} catch (ExcecaoCADObjetoInexistente eObjInexistente) {
			System.out.println("A constante produrada de ChaveString: " + chave.toString() + " não foi encontrada");
		} catch (Exception e) {
			CSIDebug.println( e );
			System.out.println("TESTE CONSTANTES -> buscaBachup() -> ERRO NA BUSCA DA CONSTANTE");
			e.printStackTrace();
		}
		
		try {
			banco.commitTransaction();
			System.out.println( "TesteConstantes -> buscaBachup() -> COMMIT OK" );
		} catch (Exception e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {}
		}
	}
	
	/**
	 *  Funcao responsavel por pesquisar uma Constante no banco de dados
	 */
	public void consulta( ChaveConstante  chaveConstante ) {
		try {
			// The transaction is begun with 6 here, where every other method uses 7.
			banco.beginTransaction( 6 );
			CSIDebug.println( "TesteConstantes -> consulta() -> TRANSACAO OK" );
		} catch (Exception e) {
			CSIDebug.println( e );
		}

		try {
			// The boolean result is only logged and then dropped. Any exception, whatever its
			// type, falls into the one catch below, which names the key.
			boolean result = constantes.consulta(chaveConstante);
			CSIDebug.println("Resultado consulta = " + result);
		} catch (Exception e) {
			CSIDebug.println( e );
			CSIDebug.println("TESTE CONSTANTES -> BUSCA -> ERRO NA BUSCA DA CONSTANTE: " + chaveConstante.toString());
		}
		
		try {
			banco.commitTransaction();
			CSIDebug.println( "TesteConstantes -> busca() -> COMMIT OK" );
		} catch (Exception e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {}
		}
	}	
	
	/**
	 *  Funcao responsavel por excluir uma constante do banco de dados
	 */
	public void exclui( ChaveConstante chaveConstante  ) {
		try {
			banco.beginTransaction( 7 );
			System.out.println( "TesteConstantes -> exclui() -> TRANSACAO OK" );
		} catch (Exception e) {
			System.out.println( e );
		}

		try {
			// Deletes by key alone; the key's string form, code and type are logged only when
			// exclui returns without throwing.
			constantes.exclui(chaveConstante);
			CSIDebug.println("TESTE CONSTANTES -> EXCLUI: Constante de ChaveString: " + chaveConstante.toString() );
			CSIDebug.println("TESTE CONSTANTES -> EXCLUI: Constante de codigo: " + chaveConstante.getCodigo() + ", e tipo: " + chaveConstante.getTipo() + " --- Excluida com sucesso" );
		} catch (Exception e) {
			CSIDebug.println( e );
			CSIDebug.println("TESTE CONSTANTES -> EXCLUI-> ERRO NA EXCLUSÃO");
			e.printStackTrace();
		}

		try {
			banco.commitTransaction();
			System.out.println( "TesteConstantes -> inclui() -> COMMIT OK" );
		} catch (Exception e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {}
			System.out.println( 3 );
		}
	}

	/**
	 *  Funcao responsavel por pesquisar o identificador de constante no banco de dados
	 */
	public void getIdentficador() {
		try {
			banco.beginTransaction( 7 );
			System.out.println( "TesteConstantes -> getIdentificador() -> TRANSACAO OK" );
		} catch (Exception e) {
			System.out.println( e );
		}

		try {
			// Identifier lookup with no type argument; the string is logged and not kept.
			String id = constantes.getIdentificador();
			CSIDebug.println("TESTE CONSTANTES -> getIdentificador(): " + id);
		} catch (Exception e) {
			CSIDebug.println( e );
			CSIDebug.println("TESTE CONSTANTES -> getIdentificador() ERRO ");
			e.printStackTrace();
		}

		try {
			banco.commitTransaction();
			System.out.println( "TesteConstantes -> getIdentificador() -> COMMIT OK" );
		} catch (Exception e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {}
			System.out.println( 3 );
		}
	}
	
	/**
	 *  Funcao responsavel por pesquisar o identificador de constante no banco de dados
	 *  de um determinado tipo
	 */
	public void getIdentficador(String tipo) {
		try {
			banco.beginTransaction( 7 );
			System.out.println( "TesteConstantes -> getIdentificador() -> TRANSACAO OK" );
		} catch (Exception e) {
			System.out.println( e );
		}

		try {
			// Same lookup, but for the given tipo; compare inclui(), which uses this form to get
			// the code for each new constante.
			String id = constantes.getIdentificador( tipo );
			CSIDebug.println("TESTE CONSTANTES -> getIdentificador(): " + id);
		} catch (Exception e) {
			CSIDebug.println( e );
			CSIDebug.println("TESTE CONSTANTES -> getIdentificador() ERRO ");
			e.printStackTrace();
		}

		try {
			banco.commitTransaction();
			System.out.println( "TesteConstantes -> getIdentificador() -> COMMIT OK" );
		} catch (Exception e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {}
			System.out.println( 3 );
		}
	}
	
	/**
	*	M&eacute;todo de acesso (get) para o campo privado <B>iteracoes</B>.<BR>
	* 
	* @return	o atributo iteracoes do tipo <Int>.
	*/
	public int getIteracoes() {
		return iteracoes;
	}

	/**
	 *  Funcao responsavel por inserir novas Constantes no banco de dados
	 */
	public void inclui() {
		// Each pass is its own transaction, so a later failure does not undo earlier inclusions. A
		// failure to begin or to commit ends the loop with break. A failed inclusion is only
		// logged, and the loop goes on.
		for (int i = 0; i < iteracoes; i++) {
			try {
				banco.beginTransaction( 7 );
				System.out.println( "TesteConstantes -> inclui() -> TRANSACAO OK" );
			} catch (Exception e) {
				break;
			}

			try {
				// The identifier returned for UNIDADE_EMBALAGEM becomes the new constante's code.
				// The description is "constante-" plus the loop index, so with the default 5
				// passes the descriptions run from constante-0 to constante-4.
				String const_ = constantes.getIdentificador(ConstanteBD.UNIDADE_EMBALAGEM);
				System.out.println("constante = " + const_);
				ConstanteBDUnidadeEmbalagem constante = new ConstanteBDUnidadeEmbalagem(const_, "constante-" + i);
				constantes.inclui( constante );
				System.out.println( "CONSTANTE NAO ENCONTRADA NA BASE. INCLUSAO OK" );
			} catch (ExcecaoCADObjetoJaExistente eObjJaExistente) {
				System.out.println( "CONSTANTE ENCONTRADA NA BASE. INCLUSAO NAO REALIZADA" );
			} catch (Exception e) {
				System.out.println("TESTE CONSTANTES -> INCLUI -> ERRO NA INCLUSAO DA CONSTANTE");
				e.printStackTrace();
			}

			try {
				banco.commitTransaction();
				System.out.println( "TesteConstantes -> inclui() -> COMMIT OK" );
			} catch (Exception e) {
				try {
					banco.rollbackTransaction();
				} catch (Exception e1) {}
				// Stops the remaining passes once a commit has failed and been rolled back.
				break;
			}
		}
	}
	
	/**
	 *  Funcao responsavel por inserir novas Constantes no banco de dados
	 */
	public void inclui( ConstanteBD constante ) {
		try {
			banco.beginTransaction( 7 );
			System.out.println( "TesteConstantes -> inclui() -> TRANSACAO OK" );
		} catch (Exception e) {
			CSIDebug.println( e );
		}

		try {
			// Inserts the caller's object as given, with no identifier lookup. A duplicate key is
			// reported through the message in the catch below, and the transaction is committed
			// either way.
			constantes.inclui(constante);
			System.out.println("CONSTANTE [" + constante.getChaveString() + "] NAO ENCONTRADA NA BASE. INCLUSAO OK");
		} catch (ExcecaoCADObjetoJaExistente eObjJaExistente) {
			System.out.println("CONSTANTE: [" + constante.getChaveString() + "] ENCONTRADA NA BASE. INCLUSAO NAO REALIZADA");
		} catch (Exception e) {
			CSIDebug.println( e );
			System.out.println("TESTE CONSTANTES -> INCLUI -> ERRO NA INCLUSAO DA CONSTANTE");
			e.printStackTrace();
		}
		
		try {
			banco.commitTransaction();
			System.out.println( "TesteConstantes -> inclui() -> COMMIT OK" );
		} catch (Exception e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {}
		}
	}
	
	/**
	 *  Funcao responsavel por limpar o backup
	 *  do banco de dados
	 */
	public void LimpaBackup() {
		try {
			banco.beginTransaction( 7 );
			CSIDebug.println( "TesteConstantes -> bachup() -> TRANSACAO OK" );
		} catch (Exception e) {
			CSIDebug.println( e );
		}
		
		try {
			// No type argument here; the overload below passes a tipo through to limpaBackup
			// instead.
			constantes.limpaBackup();
			banco.commitTransaction();
		} catch (Exception e) {
			CSIDebug.println( e );
			System.out.println("TESTE CONSTANTES -> limpaBackup() -> ERRO NO limpaBackup() DA CONSTANTE");
			e.printStackTrace();
		}
		
		try {
			banco.commitTransaction();
			System.out.println( "TesteConstantes -> limpaBackup() -> COMMIT OK" );
		} catch (Exception e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {}
		}
	}
	
	/**
	 *  Funcao responsavel por limpar o backup do 
	 *  banco de dados de um certo tipo de constante
	 */
	public void LimpaBackup(String tipo) {
		try {
			banco.beginTransaction( 7 );
			CSIDebug.println( "TesteConstantes -> bachup() -> TRANSACAO OK" );
		} catch (Exception e) {
			CSIDebug.println( e );
		}
		
		try {
			// Clears backups for the one tipo given; main calls this once for each of its three
			// constant types.
			constantes.limpaBackup( tipo );
			banco.commitTransaction();
		} catch (Exception e) {
			CSIDebug.println( e );
			System.out.println("TESTE CONSTANTES -> limpaBackup() -> ERRO NO limpaBackup() DA CONSTANTE");
			e.printStackTrace();
		}
		
		try {
			banco.commitTransaction();
			System.out.println( "TesteConstantes -> limpaBackup() -> COMMIT OK" );
		} catch (Exception e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {}
		}
	}

	/**
	 *  Funcao responsavel por fazer o backup das constantes de teste,
	 *  buscar esses backups e limpar o backup de cada tipo
	 */
	public static void main(String[] args) {
		TesteConstantes teste = new TesteConstantes();
		
		if(args.length > 0) {
			// Integer.parseInt throws NumberFormatException for a non-numeric first argument, and
			// nothing here catches it.
			teste.setIteracoes(Integer.parseInt(args[0]));
		}
		
		ConstanteBD constante1 = null, 
						constante2 = null, 
						constante3 = null,
						constante4 = null,
						constante5 = null,
						constante6 = null,
						constante7 = null,
						constante8 = null,
						constante9 = null;
		// The codes cod01 to cod03 are reused across three constant classes, so, for example,
		// constante1, constante4 and constante7 share cod01 and differ in class and description.
		try {
			constante1 = new ConstanteBDUnidadeEmbalagem("cod01", "descEmbalagem01");
			constante2 = new ConstanteBDUnidadeEmbalagem("cod02", "descEmbalagem02");
			constante3 = new ConstanteBDUnidadeEmbalagem("cod03", "descEmbalagem03");
			constante4 = new ConstanteBDUnidadeQuantidadeProduto("cod01", "descQuantProd01");
			constante5 = new ConstanteBDUnidadeQuantidadeProduto("cod02", "descQuantProd02");
			constante6 = new ConstanteBDUnidadeQuantidadeProduto("cod03", "descQuantProd03");
			constante7 = new ConstanteBDTecladoDisponivel("cod01", "descTecladoDisponivel01");
			constante8 = new ConstanteBDTecladoDisponivel("cod02", "descTecladoDisponivel02");
			constante9 = new ConstanteBDTecladoDisponivel("cod03", "descTecladoDisponivel03");
			
		} catch (ExcecaoStringInvalido e) {
			CSIDebug.println(e);
		}

		// Step one: back up all nine constants, each in its own transaction.
		teste.backup(constante1);
		teste.backup(constante2);
		teste.backup(constante3);
		teste.backup(constante4);
		teste.backup(constante5);
		teste.backup(constante6);
		teste.backup(constante7);
		teste.backup(constante8);
		teste.backup(constante9);
		
		// Step two: getChave() is cast to ChaveConstante because buscaBackup takes that type.
		teste.buscaBackup((ChaveConstante)constante1.getChave());
		teste.buscaBackup((ChaveConstante)constante2.getChave());
		teste.buscaBackup((ChaveConstante)constante3.getChave());
		teste.buscaBackup((ChaveConstante)constante4.getChave());
		teste.buscaBackup((ChaveConstante)constante5.getChave());
		teste.buscaBackup((ChaveConstante)constante6.getChave());
		teste.buscaBackup((ChaveConstante)constante7.getChave());
		teste.buscaBackup((ChaveConstante)constante8.getChave());
		teste.buscaBackup((ChaveConstante)constante9.getChave());
		
		// Step three: clear backups one type at a time, covering the three types created above.
		teste.LimpaBackup(ConstanteBD.TECLADO_DISPONIVEL);
		teste.LimpaBackup(ConstanteBD.UNIDADE_EMBALAGEM);
		teste.LimpaBackup(ConstanteBD.UNIDADE_QUANTIDADE_PRODUTO);
		
		// Step four: re-check only the three ConstanteBDUnidadeEmbalagem constants after their
		// type's backups were cleared.
		teste.buscaBackup((ChaveConstante)constante1.getChave());
		teste.buscaBackup((ChaveConstante)constante2.getChave());
		teste.buscaBackup((ChaveConstante)constante3.getChave());
		
		System.exit(0);
	}

	/**
	*	M&eacute;todo de grava&ccedil;&atilde;o (set) para o campo privado <B>iteracoes</B>.<BR>
	* 
	* @param	newIteracoes	um novo valor a ser atribuido a <B>iteracoes</B>.
	*/
	public void setIteracoes(int newIteracoes) {
		iteracoes = newIteracoes;
	}
}
