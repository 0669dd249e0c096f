package com.fensaro.components.sdi.mapeamento;

import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.tiposGerais.VetorObject;
import com.fensaro.util.CSIVector;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Maps a collection attribute (DadoVetor, conjunto, VetorObject, CSIVector or Java array) by
 * delegating each element to mapeadorElemento; on input one call adds one element, on output each
 * element is written in turn.
 */
public class MapeadorVetor extends Mapeador implements Serializable {
	static final long serialVersionUID = -142265556770354317L;
	
	private String tipoElemento; 					// nome da classe dos elementos do vetor

	private MapeadorElementoVetor 	mapeadorElemento;	// mapeador dos elementos do vetor

	/**
	 * Transient, so it is null after deserialization; saida only reuses it across calls for
	 * conjunto, VetorObject and CSIVector, where it is set only when null, so an exhausted
	 * enumeration yields no further elements until reset.
	 */
	private transient Enumeration elementosVetor;	// vetor de elementos
	private String nomeAtributo; 					// Nome do atributo

/**
 * MapeadorVetor constructor.
 */
public MapeadorVetor(String tipoElemento, MapeadorElementoVetor mapElemento) {
	super();
	setTipoElemento(tipoElemento);
	setMapeadorElemento(mapElemento);
}

public Mapeador buscaMapeadorNomeDic(String nomeDic) {
		
	return mapeadorElemento.buscaElementoComposicao(nomeDic);

}

public boolean consultaMapeadorNomeDic(String nomeDic) {
		
	return mapeadorElemento.consultaElementoComposicao(nomeDic);

}

/**
 * Transcodificar a entrada para o dado vetor
 * --> o mapeador dos elementos do vetor serah chamado
 */
public Object entrada(CampoArquivo[] campos) {

	// Each call appends exactly one new element built from campos; the branch is chosen by the
	// runtime type of the target, checked in this order.
	if (getObject() instanceof DadoVetor) {
		DadoVetor dVetor = (DadoVetor) getObject();
		
		Vector v = null;
				
		if (dVetor.getValor() == null) {
			// Se o DadoVetor ainda nao tem vetor, cria um novo
			v = new Vector();
		} else {
			// Pega o vetor ja existente no DadoVetor
			v = dVetor.getValor();
		}
		
		Object elemVetor = null;
		// When the element type has subclasses, the first unmapped CampoClasse whose mask resolves
		// to a subclass decides the concrete type; if none resolves, elemVetor stays null and
		// nothing is appended.
		if (TabelaSubclasses.temSubclasse(getTipoElemento())) {
			for (int i=0; i<campos.length; i++) {
				// Se for um CampoClasse ainda não utilizado pelo usuário
				if (campos[i] instanceof CampoClasse && !campos[i].getFoiMapeado()) {
					CampoClasse campoClasse = (CampoClasse)campos[i];
		
					// Obtem o tipo de subclasse, para ser possivelmente usado nesta mesmo transcodificacao
					String tipoSubclasse = TabelaSubclasses.obtemTipoSubclassePelaMascara(campoClasse.getMascaraAtributo().getNome(), getTipoElemento());
					if (tipoSubclasse != null) {
						// Instancia esta classe, se for o caso
						elemVetor = instanciaClasse(tipoSubclasse);
						break;
					}
				}
			}				
		} else {
			elemVetor = instanciaClasse(getTipoElemento());
		}
		
		// A null element leaves the DadoVetor unchanged, including a missing inner vector that was
		// never set.
		if (elemVetor != null) {
			getMapeadorElemento().setObject(elemVetor);
			
			//Transcodifica o campo elemento e seta-o
			v.add(getMapeadorElemento().entrada(campos));
				
			// Seta no DadoVetor
			dVetor.setValor(v);
		}
		
		// Retorna o DadoVetor - que eh o objeto usado na saida!		
		return dVetor;
	} else if ((getObject()!=null)&&(ConstantesMapeamento.ehConjunto(getObject().getClass()))) { // Conjunto: o elemento eh incluido pelo metodo "inclui"
		Object elemConjunto = null;
		if (TabelaSubclasses.temSubclasse(getTipoElemento())) {
			for (int i=0; i<campos.length; i++) {
				// Se for um CampoClasse ainda não utilizado pelo usuário
				if (campos[i] instanceof CampoClasse && !campos[i].getFoiMapeado()) {
					CampoClasse campoClasse = (CampoClasse)campos[i];
		
					// Obtem o tipo de subclasse, para ser possivelmente usado nesta mesmo transcodificacao
					String tipoSubclasse = TabelaSubclasses.obtemTipoSubclassePelaMascara(campoClasse.getMascaraAtributo().getNome(), getTipoElemento());
					if (tipoSubclasse != null) {
						//Instancia um objeto do tipo correto 
						elemConjunto = instanciaClasse(tipoSubclasse);

						break;
					}
				}
			}				
			
		} else {
			elemConjunto = instanciaClasse(getTipoElemento());
		}
		
		//Seta no Mapeador e trancodifica a classe
		getMapeadorElemento().setObject(elemConjunto);

		//seta a nova ocorrencia no conjunto
		Class[] parametrosMetodoInclui = new Class[1];
		// If no subclass matched, elemConjunto is null and this throws NullPointerException.
		parametrosMetodoInclui[0] = elemConjunto.getClass();
		
		Method metodoInclui = null;
		try {
			metodoInclui =
	     	getObject().getClass().getDeclaredMethod("inclui", parametrosMetodoInclui);
		} catch (NoSuchMethodException nsme) {
			//não encontrou o método
		}
		Object[] argumentosMetodoInclui = new Object[1];
		// The element is transcoded before invocation, so its fields are filled even if "inclui"
		// then fails.
		argumentosMetodoInclui[0] = getMapeadorElemento().entrada(campos);
		try {
			// If "inclui" was not found metodoInclui is null and this throws NullPointerException;
			// access and target exceptions are swallowed and the element is lost silently.
			metodoInclui.setAccessible(true);
			metodoInclui.invoke(getObject(), argumentosMetodoInclui);
		} catch (IllegalAccessException iae) {
			//não fez nada
		} catch (InvocationTargetException ite) {
			//não fez nada
		}
		return getObject();
	} else if (getObject() instanceof VetorObject) {
		VetorObject vetorObject = (VetorObject) getObject();
				
		Object elemVetor = null;
		if (TabelaSubclasses.temSubclasse(getTipoElemento())) {
			
			for (int i=0; i<campos.length; i++) {
				// Se for um CampoClasse ainda não utilizado pelo usuário
				if (campos[i] instanceof CampoClasse && !campos[i].getFoiMapeado()) {
					CampoClasse campoClasse = (CampoClasse)campos[i];
		
					// Obtem o tipo de subclasse, para ser possivelmente usado nesta mesmo transcodificacao
					String tipoSubclasse = TabelaSubclasses.obtemTipoSubclassePelaMascara(campoClasse.getMascaraAtributo().getNome(), getTipoElemento());
					if (tipoSubclasse != null) {
						//Instancia um objeto do tipo correto
						elemVetor = instanciaClasse(tipoSubclasse);
						
						break;
					}
				}
			}
		} else {
			elemVetor = instanciaClasse(getTipoElemento());
		}
		
		//Trancodifica o elemento
		getMapeadorElemento().setObject(elemVetor);
		((VetorCSI) vetorObject).incluiElemento(getMapeadorElemento().entrada(campos));
			
		// Retorna o vetor - que eh o objeto usado na saida!		
		return vetorObject;
	
	//Para o caso de ser um CSIVector
	} else if (getObject() instanceof CSIVector) {
		CSIVector csiVector = (CSIVector) getObject();
				
		Object elemVetor = null;
		if (TabelaSubclasses.temSubclasse(getTipoElemento())) {
			for (int i=0; i<campos.length; i++) {
				// Se for um CampoClasse ainda não utilizado pelo usuário
				if (campos[i] instanceof CampoClasse && !campos[i].getFoiMapeado()) {
					CampoClasse campoClasse = (CampoClasse)campos[i];
		
					// Obtem o tipo de subclasse, para ser possivelmente usado nesta mesmo transcodificacao
					String tipoSubclasse = TabelaSubclasses.obtemTipoSubclassePelaMascara(campoClasse.getMascaraAtributo().getNome(), getTipoElemento());
					if (tipoSubclasse != null) {
						//Instancia um objeto do tipo correto
						elemVetor = instanciaClasse(tipoSubclasse);
						
						break;
					}
				}
			}
		} else {
			elemVetor = instanciaClasse(getTipoElemento());
		}
		
		//Trancodifica e seta o vetor
		getMapeadorElemento().setObject(elemVetor);
		csiVector.add(getMapeadorElemento().entrada(campos));
			
		// Retorna o vetor - que eh o objeto usado na saida!		
		return csiVector;
	
	// Para o caso de ser um array
	} else  if (getObject().getClass().isArray()) {
		//aloca o array jah com tamanho a mais para uma nova ocorrencia
		Object novoArray = Array.newInstance(getObject().getClass().getComponentType(), (Array.getLength(getObject())+1));
		
		//copia todas as ocorrencias do array recebido para o array novo
		for (int i=0;i<Array.getLength(getObject());i++) {
			
			Object elemArray = Array.get(getObject(),i);  	// busca cada ocorrencia para copiar pro novo array
			
			Array.set(novoArray, i, elemArray);
			
		}
						
		Object novoElemArray = null;
		    
        //verifica se e um primitivo
		if (ConstantesMapeamento.ehPrimitivo(getObject().getClass().getComponentType().getName())) {
			//se for primitivo seta diretamente
            
	        //Integer
            if (getObject().getClass().getComponentType().getName().equals("int")) {
                novoElemArray = new Integer(0);                
            //String	                
			} else if (getObject().getClass().getComponentType().getName().equals("java.lang.String")) {
				novoElemArray = new String();						
            }
			
		} else {
			//se for uma classe então instancia com o nome da classe
			 novoElemArray = instanciaClasse(getObject().getClass().getComponentType().getName());			
		}
		
		//trancodifica o elemento no mapeadorArray
		getMapeadorElemento().setObject(novoElemArray);        
        // Alimenta novo elemento com dados de entrada
		Array.set(novoArray, (Array.getLength(novoArray)-1), getMapeadorElemento().entrada(campos));
		
		return novoArray;
	} else {
		//não faz nada
		getObject();
	}
	// Reached only by the empty fallback branch; a null target reaches the isArray test and throws
	// NullPointerException before this.
	return getObject();
}

public Enumeration getElementosVetor() {
	return elementosVetor;
}

public MapeadorElementoVetor getMapeadorElemento() {
	return mapeadorElemento;
}

public String getNomeAtributo() {
	return nomeAtributo;
}

public String getTipoElemento() {
	return tipoElemento;
}

/**
 * Método que verifica se o MapeadorVetor é construido utilizando o Mapeador Generico
 * @return
 */
public boolean isMapeadorVetorGenerico() {
	boolean resultado = false;
	
	// The scan is repeated on every call, and saida calls this once or twice per element.
	for (Iterator it=getMapeadorElemento().getComposicao().iterator();it.hasNext();) {
		Mapeador mapElemVetor = (Mapeador)it.next();
		if (mapElemVetor instanceof MapeadorAtributo) {
			String nomeDicElemVetor = ((MapeadorAtributo)mapElemVetor).getNomeDic();
			if (nomeDicElemVetor.indexOf("tipoObjeto")!=-1) {
				resultado = true;
				break;
			}
		}
	} // final do for para procurar o mapeadorAtributo que selecione o mapeador a ser utilizado
	
	return resultado;
}

/**
 * Concatena apenas as partes do nome que comecam com maiuscula, descartando o pacote.
 * @param nomeClasse String
 * @return String
 */
private static String removeNomePacote(String nomeClasse) {
	
	String nomeClasseSemPacote = "";

	StringTokenizer strTokenizer = new StringTokenizer(nomeClasse, ".", true);
	if (strTokenizer.countTokens()>1) {
		while (strTokenizer.hasMoreTokens()) {
			String token = strTokenizer.nextToken();
			// Assumes no empty token; with returnDelims a lone "." token is checked and never
			// matches.
			if (Character.isUpperCase(token.charAt(0))) {
				nomeClasseSemPacote += token;				
			}
		}
	} else {
		return nomeClasseSemPacote;
	}
	
	return nomeClasseSemPacote;
}

/**
 * Saida dos dados de trabalho para um DadoVetor - eh alimentado o vetor com 
 * novos elementos - cada elemento lido da string de saida eh transcodificado 
 * a partir da instancia que vai popular o vetor do dadoVetor
 * 
 * --> o mapeador dos elementos do vetor serah chamado
 */
public DetalheSDI[] saida(DetalheSDI[] detalhes, Object obj) {
	//Se o objeto a ser feito a saida no vetor for um DadoVetor
	if (obj instanceof DadoVetor) {
		DadoVetor dVetor = (DadoVetor) obj;
		
		//Pega o vetor de valores
		setElementosVetor(dVetor.getValor().elements());
		
		int i = 0;
	
		//Para cada elemento do vetor
		while (getElementosVetor().hasMoreElements()) {
				
			i++;
			
			//Pega o valor como um objeto generico
			Object objVetor = getElementosVetor().nextElement();

			//Se o tipoElemento possui subclasses
			if (TabelaSubclasses.temSubclasse(getTipoElemento())) {

				//Descarta o objeto se este for um Mapeador de Vetor generico ou 
				//quando nao for generico e o mapeador nao corresponder ao elemento
				if (isMapeadorVetorGenerico() || 
				    !isMapeadorVetorGenerico() && !validaMapeadorVetorEspecifico(objVetor)) {
					objVetor = null;
				}
			}
						
			if (objVetor!=null){
				//Aqui o array recebe um detalheSDI[] reduzido aos detalhes do atributo e eh passado para mapeadorElemento.
				mapeadorElemento.saida(determinaDetalhes(detalhes,getNomeAtributo()), objVetor);
			}
		}		
	} else if ((obj!=null)&&(ConstantesMapeamento.ehConjunto(obj.getClass()))) { 
		//Se o objeto a ser feito a saida no vetor for um Conjunto
		
		//Obtem os elementos pelo metodo "elementos" do conjunto
		Method metodo = null;
		try {
			metodo = obj.getClass().getDeclaredMethod("elementos", null);
		}
		catch (NoSuchMethodException nsme) {
		//não encontrou o método	
		} 
		
		Enumeration retornoMetodo = null;
		
		try {
			// A missing "elementos" method leaves metodo null and throws NullPointerException
			// here.
			metodo.setAccessible(true);
			retornoMetodo = (Enumeration) metodo.invoke(obj, null);
		} catch (IllegalAccessException iae) {
		
		} catch (InvocationTargetException ite) {
			
		}
		
		// A previous enumeration is kept if present, so a second call after exhaustion writes
		// nothing for the conjunto.
		if (getElementosVetor() == null){
			setElementosVetor(retornoMetodo);
		}
		
		//Para cada elemento do Conjunto até compatibilizar todos
		int i = 0;
		while (getElementosVetor().hasMoreElements()) { 
			i++;
			//Pegamos o elemento 
			Object objConjunto = getElementosVetor().nextElement();
			
			//Se o vetor de elementos possuir um tipo de elementos com subclasses
			if (TabelaSubclasses.temSubclasse(getTipoElemento())) {
			
				//Descarta o objeto se o mapeador nao for generico nem corresponder ao elemento
				if (!(isMapeadorVetorGenerico()) && 
					!(validaMapeadorVetorEspecifico(objConjunto))) {
						objConjunto = null;
				}				
			}
			
			if (objConjunto!=null){
				// Aqui o array recebe um detalheSDI[] reduzido aos detalhes do atributo e eh passado para mapeadorElemento.
				mapeadorElemento.saida(determinaDetalhes(detalhes,getNomeAtributo()), objConjunto);
			}
		}		
	} else if (obj instanceof VetorObject) {
		VetorObject vetorObject = (VetorObject)obj;
		
		//Pega o vetor de valores
		if (getElementosVetor() == null){
			setElementosVetor(((VetorCSI) vetorObject).elementos());
			
		}
		//Para cada elemento do array enquanto houver
		int i = 0;
		while (getElementosVetor().hasMoreElements()) { 
			i++;
			
			//Pega o valor como um objeto generico
			Object objVetor = getElementosVetor().nextElement();

			//Se o tipoElemento tiver subclasses
			if (TabelaSubclasses.temSubclasse(getTipoElemento())) {

				//Se este for um Mapeador de Vetor generico ou 
				//quando nao for generico e o mapeador corresponder ao elemento, mantem o objeto
				if (isMapeadorVetorGenerico() || 

				    !isMapeadorVetorGenerico() && validaMapeadorVetorEspecifico(objVetor)) {
					//mantem o objeto
				} else {
					objVetor = null;
				}
			}
			
			if (objVetor!=null){
				//Saida do elemento que serah utilizado para incluir na lista
				mapeadorElemento.saida(determinaDetalhes(detalhes,getNomeAtributo()), objVetor);
			
			}
		}		
	} else if (obj instanceof CSIVector) {
	
		CSIVector csiVector = (CSIVector)obj;
		
		//Pega o vetor de valores
		if (getElementosVetor() == null){
			setElementosVetor(csiVector.elements());
			
		}
		//Para cada elemento do array enquanto houver
		int i = 0;
		while (getElementosVetor().hasMoreElements()) { 
			i++;
			
			//Pega o valor como um objeto generico
			Object objVetor = getElementosVetor().nextElement();

			//Se o tipoElemento tiver subclasses
			if (TabelaSubclasses.temSubclasse(getTipoElemento())) {

				//Se este for um Mapeador de Vetor generico ou 
				//quando nao for generico e o mapeador corresponder ao elemento, mantem o objeto
				if (isMapeadorVetorGenerico() || 

				    !isMapeadorVetorGenerico() && validaMapeadorVetorEspecifico(objVetor)) {
					//mantem o objeto
				} else {
					objVetor = null;
				}
			}
			
			if (objVetor!=null){
				//Saida do elemento que serah utilizado para incluir na lista
				mapeadorElemento.saida(determinaDetalhes(detalhes,getNomeAtributo()), objVetor);
			
			}
		}		
	} else	if (obj.getClass().isArray()) { 															//---> conjunto que pode ser - Array
		
			//passa por todos os elemento recolhendo as informacoes do array 		
			for (int pos = 0; pos < Array.getLength(obj); pos++) { 	
				Object objElemArray = Array.get(obj, pos);
				//para fazer o saida do proximo item do array como se fossemos o mapElemento de um vector
				mapeadorElemento.saida(determinaDetalhes(detalhes,getNomeAtributo()), objElemArray);			
			} 
	  }

	return detalhes;
}

public void setElementosVetor(Enumeration newElementosVetor) {
	elementosVetor = newElementosVetor;
}

public void setMapeadorElemento(MapeadorElementoVetor newMapeadorElemento) {
	mapeadorElemento = newMapeadorElemento;
}

public void setNomeAtributo(String newNomeAtributo) {
	nomeAtributo = newNomeAtributo;
}

public void setTipoElemento(String newTipoElemento) {
	tipoElemento = newTipoElemento;
}

/**
 * Verifica se algum mapeador de atributo dos elementos corresponde a classe do objeto.
 * @param objVetor Object
 */
private boolean validaMapeadorVetorEspecifico(Object objVetor) {
	
	boolean resultado = false;
	
	// Matching compares only the capitalized parts of the class name, so any dictionary name
	// merely containing that text counts as a match.
	String tipoObjetoElemVetor = removeNomePacote(objVetor.getClass().getName());
	
	for (Iterator it=getMapeadorElemento().getComposicao().iterator();it.hasNext();) {
		Mapeador mapElemVetor = (Mapeador)it.next();
		if (mapElemVetor instanceof MapeadorAtributo) {
			String nomeDicElemVetor = ((MapeadorAtributo)mapElemVetor).getNomeDic();
			if (nomeDicElemVetor.indexOf(tipoObjetoElemVetor)!=-1) {
				resultado = true;
				break;
			}
		}
	} // final do for para procurar o mapeadorAtributo que selecione o mapeador a ser utilizado
	
	if (resultado) {
		// Marks this mapper as used; it is never reset back to false here.
		setUtilizouMapeador(true);
	}
	
	return resultado;
	
}

/**
 * Método que retorna em um novo array de detalhes todos os detalhes sem campo de repeticao ou cujo campo de repeticao contem o nomeAtrib.
 * @param detalhes array de todos os detalhes
 * @param nomeAtrib nome do atributo
 * @return array de detalhes com detalhes do atributo no grupo correspondente.
 */
private DetalheSDI [] determinaDetalhes(DetalheSDI [] detalhes,String nomeAtrib) {
	
	ArrayList arrayNovosDetalhes = new ArrayList();
	DetalheSDI [] novosDetalhes = null;
	int i =0;
	while (i<detalhes.length) {
			//Como a configuração de atributos eh especificada pelo nome do campo de repeticao final, basta procurar este nome no campo de repeticao.
			if (detalhes[i].getCampoDeRepeticao() == null) {
				// Novos detalhes fixos
				arrayNovosDetalhes.add(detalhes[i]);			
			} else if (detalhes[i].getCampoDeRepeticao().indexOf(nomeAtrib) != -1) {
				//Buscando de acordo com o nome único.
				arrayNovosDetalhes.add(detalhes[i]);
			} 

		i++;
	}
	
	//Setando os detalhes corretos
	novosDetalhes = new DetalheSDI[arrayNovosDetalhes.size()];
	arrayNovosDetalhes.toArray(novosDetalhes);
					
	return novosDetalhes;
}

/**
 * Transient, so it reverts to false after deserialization.
 */
private transient boolean utilizouMapeador = false;

public boolean isUtilizouMapeador(){
	return utilizouMapeador;
}

public void setUtilizouMapeador(boolean newUtilizouMapeador){
	this.utilizouMapeador = newUtilizouMapeador;
}
}
