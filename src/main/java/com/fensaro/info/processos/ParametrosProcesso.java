package com.fensaro.info.processos;

import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;

/**
 * A classe ParametrosProcesso tem a função de guardar os parâmetros
 * inicializados por um objeto {@link IInfoProcesso}. Perceba que, como vários
 * objetos podem ter instanciados, a procura do parâmetro deve ser feito a
 * partir da identificação da classe que se utilizou daquele parâmetro.<p>
 *
 * Observe que esta classe não impede que um processo não possa ter várias
 * inicializações de parâmetros para ele mesmo. Mas toda vez que o usuário
 * chamar uma procura, ele irá obter as primeiras instâncias.<p>
 *
 * Além do mais, quando usar este objeto, não te esqueça de remover o
 * parâmetro da lista quando o equipamento usa, para o seu desespero, o 
 * parâmetro retornar errado.
 */
public class ParametrosProcesso implements Serializable {
	/**
	 * guarda o nome processo deste parâmetro. Isto agiliza e melhora a
	 * busca por processo.
	 */
	private String nomeProcesso;
	
	/**
	 * guarda a lista dos elementos de parâmetro deste processo.
	 */
	private ElementoParametrosProcesso elementos;
	
	/**
	 * guarda o próximo parâmetro da lista.
	 */
	private ParametrosProcesso proxParametros;

	/**
	 * chave para a campo que define a data de abertura do processo. um
	 * processo precisa da data para poder executar. 
	 */
	public static final String CAMPO_DATA_ABERTURA = "dataAbertura";
	
	/**
	 * chave para o campo da data de movimento do processo.
	 */
	public static final String CAMPO_DATA_MOVIMENTO = "dataMovimento";
	
	public static final String CAMPO_SP_SUPORTE_COMPONENTE = "spSuporteComponente";

/**
 * cria uma instância de ParametrosProcesso. Cada ParametrosProcesso está
 * associado a um único processo. Logo esta classe somente poderá ter 
 * uma instância indepedende para cada processo. Ou seja, para a lista de
 * processos ser ininterrupta, você tem que determinar qual será o seu 
 * ParametrosProcesso.
 * 
 * @param newNomeProcesso determina o nome do processo que
 * irá receber estes parâmetros.
 * @param newElemento representa um objeto 
 * {@link ElementoParametrosProcesso} que é o parâmetro na verdade.
 * @param newParametros representa um outro objeto 
 * {@link ParametrosProcesso} que é opcional. Serve para ser a continuação 
 * da lista. no entanto, ele não garante que somente único objeto
 * para uma única instância do processo. Logo é conveniente procura 
 * o mais avançado possível e chegar lá no último objeto para inserir
 * outros objetos.
 * 
 * @throws ExcecaoParametroInvalido caso não recebeu um parâmetro necessário
 * para a inicialização do processo.
 */
public ParametrosProcesso( String newNomeProcesso, 
							ElementoParametrosProcesso newElemento,
							ParametrosProcesso newParametros ) 
		throws ExcecaoParametroInvalido {
		
	// The name is set first, so a null name throws ExcecaoParametroInvalido before the element or
	// the link is assigned.
	this.setNomeProcesso( newNomeProcesso );
	this.setElemento( newElemento );
	this.setProxParametro( newParametros );
	
	
}

/**
 * procura um objeto {@link ElementoParametrosProcesso} que foi inserido
 * por um processo e que possui nomeProcesso chamando e nomeElemento.
 *
 * @param nomeProcesso determina o nome do processo que irá chamar este
 * O no caso, somente ParametrosProcesso aquele que foi inserido através 
 * deste processo é que conterá objeto.
 * @param nomeElemento determina o nome desejado para ser buscado.
 * @return Objeto {@link ElementoParametrosProcesso} caso
 * tenha encontrado o elemento. 
 * @throws ExcecaoObjetoInexistente caso não encontrou. É a mensagem 
 * mais pertinente dada a condição. informando que aquele elemento do 
 * processo não existe.
 */
public ElementoParametrosProcesso buscaElementoParametrosProcesso( String nomeProcesso, String nomeElemento )
	throws ExcecaoObjetoInexistente {
	
	// The chain is walked from this node. Only the first node whose process name matches is
	// searched. If the field is not among its elements, the search stops there with
	// ExcecaoObjetoInexistente, even if a later node carries the same process name.
	ParametrosProcesso parametrosProc = this;
	
	while( parametrosProc != null ) {
		// Node names are never null because setNomeProcesso rejects null. A null nomeProcesso
		// therefore matches no node and ends in ExcecaoObjetoInexistente.
		if ( (parametrosProc.getNomeProcesso() ).equals( nomeProcesso )) {
			
			ElementoParametrosProcesso elemento = parametrosProc.getElemento();
			
			while( elemento != null ) {
				
				String nomeCampo = elemento.getNomeCampo();
			
				// Field names are compared with equals, so the match is exact and case-sensitive.
				// The first element with that name wins.
				if ( nomeCampo.equals( nomeElemento )) {
					return elemento;
				}
				
				elemento = elemento.getProxElemento();	
			}
			throw new ExcecaoObjetoInexistente();
		}
		parametrosProc = parametrosProc.getProxParametro();
	}	
	
	// Reached on an empty match, meaning no node in the chain has this process name.
	throw new ExcecaoObjetoInexistente();
}	

public ElementoParametrosProcesso getElemento() {
	return this.elementos;
}

public String getNomeProcesso() {
	return this.nomeProcesso;
}

public ParametrosProcesso getProxParametro() {
	return this.proxParametros;
}

public void print() {
	CSIDebug.println("print :: Cheguei");
	ParametrosProcesso parametrosProc = this;
	
	int contadorP = 0;
	int contadorE = 0;
	
	while( parametrosProc != null ) {
		
		CSIDebug.println("Parametro " + contadorP);
		CSIDebug.println( parametrosProc.getNomeProcesso() );
		
		ElementoParametrosProcesso elemento = parametrosProc.getElemento();
		
		while( elemento != null ) {
			CSIDebug.println("Elemento " + contadorE);
			
			
			// SpSuporteComponentes values are printed through their movement date instead of
			// through the value's own text.
			if ( elemento.getValor() instanceof SpSuporteComponentes ) {
				SpSuporteComponentes sp = (SpSuporteComponentes)elemento.getValor();
				CSIDebug.println( elemento.getNomeCampo() + "=" + sp.getDataMovimento().toString());
			}
			else {
				CSIDebug.println(elemento.getNomeCampo() + "=" + 
					elemento.getValor()
				);
			}
			
						
			elemento = elemento.getProxElemento();
			// This counter is not reset between nodes. Elements are numbered across the whole
			// chain, so two nodes with two elements each print Elemento 0 to 3.
			contadorE++;
		}
		
		parametrosProc = parametrosProc.getProxParametro();
		contadorP++;
	}	
		
	CSIDebug.println("print :: Fim");
}	

public void setElemento(ElementoParametrosProcesso newElemento) {
	this.elementos = newElemento;
}

public void setNomeProcesso(String newNomeProcesso) 
	throws ExcecaoParametroInvalido {
	// A null process name is rejected, which is why the lookups can call equals on node names
	// without a null check.
	if (newNomeProcesso == null) throw new ExcecaoParametroInvalido("PR014");
	this.nomeProcesso = newNomeProcesso;
}

public void setProxParametro(ParametrosProcesso newProxParametros) {
	this.proxParametros = newProxParametros;
}

/**
 * Adiciona um novo parâmetro ao processo no nível de parâmetro mais alto 
 * disponível. 
 *
 * @param nomeProcesso determina o processo que irá chamar este
 * O no caso, somente ParametrosProcesso aquele que foi inserido através 
 * deste processo é que conterá objeto. Para crescer o número de elementos
 * é somente informa nomeProcesso único. 
 * @param nomeCampo determina o nome a ser dado para o parâmetro através da 
 * chave.
 * @param valor determina o objeto Object que será inserido para aquele 
 * processo e sua chave.
 * @throws ExcecaoObjetoJaExistente caso ache que já existe.
 * @throws ExcecaoParametroInvalido Caso não achou nome processo que irá 
 * chamar o parâmetro ou caso não recebeu valor.
 */
public void incluiElementoParametrosProcesso(String nomeProcesso, String nomeCampo, Object valor) 
		throws ExcecaoObjetoJaExistente, ExcecaoParametroInvalido {
	
	ParametrosProcesso parametrosProc;
	
	// se conseguiu achar, não pode cadastrar.
	try {
		// Absence is detected through the exception. A successful search means the field already
		// exists for this process and must not be added twice.
		this.buscaElementoParametrosProcesso(nomeProcesso, nomeCampo);
		
		throw new ExcecaoObjetoJaExistente();
	}
	// mas se não achou, poderá acrescentar.
	catch( ExcecaoObjetoInexistente inexistente ) {

		parametrosProc = this;

		// The new element always ends the element list, so its link is null.
		ElementoParametrosProcesso newElement = new ElementoParametrosProcesso(nomeCampo, valor, null);

		// tenta achar o processo.
		while( parametrosProc != null ) {
			// Insertion follows the same rule as the search: only the first node with this process
			// name gets the element. This keeps the duplicate check above consistent with where
			// the element lands.
			if ( (parametrosProc.getNomeProcesso()).equals(nomeProcesso) ) {
			
				ElementoParametrosProcesso elemUltimo = parametrosProc.getElemento();
				// A node may hold no elements, and then the new element becomes the head of its
				// list.
				if ( elemUltimo == null ) {
					parametrosProc.setElemento( newElement );
				}
				else {				
					
					// Walk to the tail so the element is appended and earlier elements keep their
					// order.
					while( elemUltimo.getProxElemento() != null ) {
						elemUltimo = elemUltimo.getProxElemento();
					}
				
					elemUltimo.setProxElemento( newElement );
				}
			
				// ele insere o parâmetro na primeira instância disponível.
				// Em seguida ele cai fora fora daqui.		
				return;		
			}
			parametrosProc = parametrosProc.getProxParametro();
		}	

		// se chegou aqui, é por que não achou nenhum processo com o nome
		// passado. logo acrescenta um novo ParametrosProcesso ao fim da lista.
	
		parametrosProc = this;	
	
		// No node has this process name. The walk goes to the last node so the new node is
		// appended and this instance stays the head of the chain.
		while( parametrosProc.getProxParametro() != null ) {
				parametrosProc = parametrosProc.getProxParametro();
		}
	
		// The new node is built with the element already attached. Its constructor throws
		// ExcecaoParametroInvalido if nomeProcesso is null.
		parametrosProc.setProxParametro( new ParametrosProcesso(nomeProcesso, newElement, null) );
				
	} // fim catch ExcecaoObjetoInexistente
	
}		

		


}
