/*
 * Holds a print layout: persisted page settings (size, grid, ruler, number of copies, unit and
 * data dictionary) plus a keyed set of components, some of which nest further components. Each
 * field getter first asks com.odi.ObjectStore to fetch the object when its persistence state is
 * negative. Each setter marks the object dirty when bit 2 of that state is set. getDados flattens
 * the layout and its component tree into a DadosLayout holding one vector of level 1, 2 and 3
 * entries, while touch walks the same tree only to make its parts load. initializeContents,
 * flushContents and clearContents move the thirteen fields to and from numbered slots of the
 * store's generic object.
 */
package com.fensaro.info.layoutsImpressao;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoComponentesLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoExclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;

import java.util.Enumeration;
import java.util.Vector;

/**
* Classe que define um layout de impressão.
*/

/**
*  Um layout é uma região contendo componentes dos tipos:
* Texto
* Campo
* Grupo de Campo (array)
* Configuração (composto)
*/

public class Layout extends ObjetoCadastro implements IntDados {

    /**
     * Number of copies; the constructors that take a code start it at 1, and getDados exports it
     * as a DadoInt.
     */
    private int numeroVias;

    private double espacamentoGrid;

    private boolean grid;

    private boolean snapToGrid;

    private boolean showPos;

    /**
     * Components are keyed by their code as a ChaveString; lookups, deletes and existence checks
     * all build that key from the string they are given.
     */
    private ConjuntoComponentesLayout componentes;

    private String codigo;

    private String descricao;

    /**
     * This reference and unidade may be null; getDados then exports an empty code, and touch skips
     * them.
     */
    private Constante dicionarioDados;

    private Constante unidade;

    private double espacamentoRegua;

    private double largura;

    private double Altura;

    /**
     * The two values touch(int) understands.
     */
    public final static int TOUCH_GERAL = 1;

    public final static int TOUCH_BROWSER = 2;

    private final static long serialVersionUID = 119193547590074394L;

 /**
  * Persistence metadata is looked up by the class name written as a string, so moving or renaming
  * the class means updating this literal; initializeContents and flushContents pass it with every
  * slot access.
  */
 static com.odi.ClassInfo myOdiClassInfoInstance =
      com.odi.ClassInfo.get(
              "com.fensaro.info.layoutsImpressao.Layout");

/**
 * Builds a layout with one initial component. The code is checked before the component set exists,
 * so a null or empty code throws ExcecaoStringInvalido first; a null component then throws
 * ExcecaoComponentesLayoutInvalido from incluiComponentes.
 */
public Layout (ComponentesLayout nComponentes, String novoCodigo) throws ExcecaoObjetoJaExistente, ExcecaoComponentesLayoutInvalido, ExcecaoStringInvalido {
	super ();
	// The field is assigned directly and then again through the setter, which may also mark the
	// object dirty.
	numeroVias = 1;
	setNumeroVias (1);
	setCodigo (novoCodigo);
	// The set has to exist before incluiComponentes runs, because it reaches the set through
	// getComponentes.
	componentes = new ConjuntoComponentesLayout ();
    incluiComponentes (nComponentes);
}

/** 
 * Método Construtor do Layout
 * Construtor utilizado para clonar um layout
 * @param obj
  */
public Layout (Object obj) {
	super ();
	// The argument must be a Layout, or the cast throws ClassCastException; the settings are
	// copied through the setters, and the same Constante references are assigned to the copy.
	Layout l = (Layout) obj; 
	numeroVias = 1;
	try {
		// A null or empty code in the source is rejected by setCodigo and ignored here, which
		// leaves codigo null in the copy.
		setCodigo (l.getCodigo());
	}
	catch (ExcecaoStringInvalido e) {
	}
	setDescricao (l.getDescricao());
	setDicionarioDados (l.getDicionarioDados());
	setNumeroVias (l.getNumeroVias());
	setGrid (l.getGrid());
	setSnapToGrid (l.getSnapToGrid());
	setEspacamentoGrid (l.getEspacamentoGrid());
	setShowPos (l.getShowPos());
	setEspacamentoRegua (l.getEspacamentoRegua());
	setUnidade (l.getUnidade());
	setLargura (l.getLargura());
	setAltura (l.getAltura());
	componentes = new ConjuntoComponentesLayout ();
	// Source components are added to the fresh set in enumeration order; one rejected as duplicate
	// or invalid is skipped, and copying goes on with the next.
	for (Enumeration e = l.consultaComponentes(); e.hasMoreElements(); ) {
		ComponentesLayout c = (ComponentesLayout) e.nextElement();
		try {
			incluiComponentes (c);
		}
		catch (ExcecaoObjetoJaExistente local) {
		} 
		catch (ExcecaoComponentesLayoutInvalido erv) {
		} 

	}
}

/**
 * Método que retorna o componente de acordo com a chave passada
 * @param chave String
 * @return ComponentesLayout
 * @throws ExcecaoObjetoInexistente
 */

public ComponentesLayout buscaComponentes (String chave) throws ExcecaoObjetoInexistente {

	// The string is wrapped in a ChaveString, the same key type getChave produces; a code that is
	// not present raises ExcecaoObjetoInexistente from the set.
	return this.getComponentes().busca (new ChaveString (chave));
}

/**
 * Método que retorna os componentes layout contidos no layout
 * @return Enumeration 
 */

public Enumeration consultaComponentes () {

    // Returns the set's enumeration; the copy constructor, getDados, toString and touch all walk
    // the components this way.
    return this.getComponentes().elementos();
}

/**
 * Método que deleta o componente de acordo com a chave passada
 * @param chave String
 * @throws ExcecaoObjetoInexistente
 */

public void deletaComponentes (String chave) throws ExcecaoObjetoInexistente, ExcecaoExclusaoInvalida {

	// A layout holding exactly one component refuses any delete, whatever the key. Example: with
	// two components, one delete succeeds and leaves one, and a second delete then throws
	// ExcecaoExclusaoInvalida.
	if (this.getComponentes().tamanho() == 1)
		throw new ExcecaoExclusaoInvalida ();
	this.getComponentes().deleta (new ChaveString (chave));
}

/**
 * Método que verifica se o componentes layout passado está contido no layout
 * @param chave String
 * @return boolean
 */

public boolean existeComponentes (String chave) {

    // Unlike buscaComponentes, this reports absence as false instead of throwing.
    return this.getComponentes().consulta(new ChaveString (chave));
}

/**
 * Método que retorna a altura do layout
 * @return double
 */

public double getAltura () {
	// A negative persistence state makes the store fetch this object before the field is read;
	// every field getter here repeats this check.
	if (this.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
    return this.Altura;
}

/**
 * Método que retorna a chave do layout
 * @return Chave
 */

public Chave getChave () {

    // The key is rebuilt from the current code on each call, so it reflects any later setCodigo.
    return new ChaveString(this.getCodigo());
}

/**
 * Método que retorna a chave como String
 * @return String
 */

public String getChaveString () {

	return this.getChave().toString ();
}

/**
 * Método que retorna o código do layout
 * @return String
 */

public String getCodigo () {
	if (this.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
    return this.codigo;
}

/**
 * Método que retorna os componentes contidos no layout
 * @return ConjuntoComponentesLayout
 */

public ConjuntoComponentesLayout getComponentes () {
	if (this.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
    return this.componentes;
}

/**
 * Método que retorna os dados do layout
 * @return DadosGerais
 */

public DadosGerais getDados () {
	// Every value is read through the getters, so each read passes the fetch check.
	DadosLayout result = new DadosLayout();
    DadoString cod = new DadoString();
    cod.setValor(this.getCodigo());
    result.setCodigo(cod);
    
    DadoString des = new DadoString();
    des.setValor(this.getDescricao());
    result.setDescricao(des);
   
   	DadoString dic = new DadoString();
   	// A missing dictionary is exported as an empty code rather than as null; unidade below follows
   	// the same rule.
   	if (this.getDicionarioDados() != null) 
   		dic.setValor(this.getDicionarioDados().getCodigo());
   	else
   		dic.setValor("");
    result.setDicionarioDados(dic);

    DadoDouble alt = new DadoDouble();
    alt.setValor(this.getAltura());
    result.setAltura(alt);

    DadoDouble lar = new DadoDouble();
    lar.setValor(this.getLargura());
    result.setLargura(lar);

    DadoBoolean gri = new DadoBoolean();
    gri.setValor(this.getGrid());
    result.setGrid(gri);

	DadoString uni = new DadoString();
   	if (this.getUnidade() != null) 
   		uni.setValor(this.getUnidade().getCodigo());
   	else
   		uni.setValor("");
    result.setUnidade(uni);

	DadoDouble esp = new DadoDouble();
    esp.setValor(this.getEspacamentoGrid());
    result.setEspacamentoGrid(esp);

    DadoDouble esp1 = new DadoDouble();
    esp1.setValor(this.getEspacamentoRegua());
    result.setEspacamentoRegua (esp1);

    result.setNumeroVersao(this.getNumeroVersao());

	DadoInt num = new DadoInt();
	num.setValor (this.getNumeroVias());
	result.setNumeroVias (num);

    DadoBoolean sho = new DadoBoolean();
    sho.setValor(this.getShowPos());
    result.setShowPos(sho);
    
    DadoBoolean sna = new DadoBoolean();
    sna.setValor(this.getSnapToGrid());
    result.setSnapToGrid(sna);
        
    // Dates are copied only when present, so a null date leaves the matching DadosLayout field
    // unset.
    if (this.getDataUltimaAlteracao() != null) {
    	DadoData dadoDataUltimaAlteracao = new DadoData();
	    dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
	    	result.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
    }			    
    	
    if (this.getDataInicioValidade() != null) {
    	DadoData dadoDataInicioValidade = new DadoData();
	    dadoDataInicioValidade.setValor(this.getDataInicioValidade());
	    	result.setDataInicioValidade(dadoDataInicioValidade);
    }	
         	
    // One flat vector holds the whole tree: each top-level entry is added before its children, and
    // each child carries its parents' codes and types so the tree can be rebuilt. Example: if the
    // set enumerates a text T1 and then an array A1 holding a field C1 and a composite K1 with a
    // text X1, the vector is T1, A1 (level 1), C1, K1 (level 2, parent A1), X1 (level 3, parents
    // A1 and K1).
    Vector componentes = new Vector();

    // The vector is attached to the result only inside this block.
    if (this.getComponentes() != null){
    	for (Enumeration e = this.getComponentes().elementos(); e.hasMoreElements(); ) {
        	
    		DadoOpcaoVetorComponenteLayoutNivel1 dadoOpcaoVetor = new DadoOpcaoVetorComponenteLayoutNivel1();
        	ComponentesLayout comp = (ComponentesLayout)e.nextElement();

            dadoOpcaoVetor.setCodigo(comp.getCodigo());
            dadoOpcaoVetor.setLinhaInicial (comp.getLinhaInicial());
            dadoOpcaoVetor.setLinhaFinal (comp.getLinhaFinal());
            dadoOpcaoVetor.setColunaInicial (comp.getColunaInicial());
            dadoOpcaoVetor.setColunaFinal (comp.getColunaFinal());
                        
            // Every exported entry, at every level, is marked as an inclusion.
            dadoOpcaoVetor.setTipoOperacao("inclusao");
            
            if(comp instanceof ComponenteLayoutTexto){
            	ComponenteLayoutTexto compTexto = (ComponenteLayoutTexto)comp;
            	dadoOpcaoVetor.setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_TEXTO);
            	dadoOpcaoVetor.setInfo(compTexto.getTexto());
            	// Colours and font are wrapped in new Cor and Fonte objects built from the
            	// component's own values.
            	dadoOpcaoVetor.setCorFundo(new Cor(compTexto.getCorFundo()));
            	dadoOpcaoVetor.setCorLetra(new Cor(compTexto.getCorLetra()));
            	
            	dadoOpcaoVetor.setFont (new Fonte (compTexto.getFont()));
            	
            	componentes.add(dadoOpcaoVetor);
 			} 
            else if(comp instanceof ComponenteLayoutCampo){
            	ComponenteLayoutCampo compCampo = (ComponenteLayoutCampo)comp;
            	dadoOpcaoVetor.setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_CAMPO);
            	dadoOpcaoVetor.setInfo(compCampo.getCodigoCampo());
            	dadoOpcaoVetor.setCorFundo(new Cor(compCampo.getCorFundo()));
            	dadoOpcaoVetor.setCorLetra(new Cor(compCampo.getCorLetra()));
            	
            	dadoOpcaoVetor.setFont (new Fonte (compCampo.getFont()));

            	componentes.add(dadoOpcaoVetor);
 			}
            else if(comp instanceof ComponenteLayoutComposto){
            	// For a composite, its level 1 entry is added first, then each of its unit fields
            	// as a level 2 entry, in enumeration order.
            	ComponenteLayoutComposto compComposto = (ComponenteLayoutComposto)comp; 
            	dadoOpcaoVetor.setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_COMPOSTO);
            	dadoOpcaoVetor.setInfo(compComposto.getCodigoCampo());
            	
            	componentes.add(dadoOpcaoVetor);
            	
            	if(compComposto.getCamposUnitarios() != null){
            		Enumeration enumeration = compComposto.getCamposUnitarios().elementos();
            		while(enumeration.hasMoreElements()){
            			DadoOpcaoVetorComponenteLayoutNivel2 dadoNivel2 = new DadoOpcaoVetorComponenteLayoutNivel2();
            			ComponentesLayout compNivel2 = (ComponentesLayout)enumeration.nextElement();
            			
            			dadoNivel2.setCodigo(compNivel2.getCodigo());
            			dadoNivel2.setLinhaInicial (compNivel2.getLinhaInicial());
            			dadoNivel2.setLinhaFinal (compNivel2.getLinhaFinal());
            			dadoNivel2.setColunaInicial (compNivel2.getColunaInicial());
            			dadoNivel2.setColunaFinal (compNivel2.getColunaFinal());
            			
            			dadoNivel2.setCodigoComponenteNivel1 (dadoOpcaoVetor.getCodigo());
            			dadoNivel2.setTipoComponenteNivel1 (dadoOpcaoVetor.getTipoComponente());
                                                        
            			dadoNivel2.setTipoOperacao("inclusao");

            			// Only text and field children receive a type, info, colours and font; a
            			// child of another type is still added at the end of the loop, carrying
            			// only its code, position and parent data.
            			if(compNivel2 instanceof ComponenteLayoutTexto){
            				ComponenteLayoutTexto compTexto = (ComponenteLayoutTexto)compNivel2;
            				dadoNivel2.setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_TEXTO);
            				dadoNivel2.setInfo(compTexto.getTexto());
            				dadoNivel2.setCorFundo(new Cor(compTexto.getCorFundo()));
            				dadoNivel2.setCorLetra(new Cor(compTexto.getCorLetra()));
            				dadoNivel2.setFont (new Fonte (compTexto.getFont()));
            			} else if(compNivel2 instanceof ComponenteLayoutCampo){
            				ComponenteLayoutCampo compCampo = (ComponenteLayoutCampo)compNivel2;
            				dadoNivel2.setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_CAMPO);
            				dadoNivel2.setInfo(compCampo.getCodigoCampo());
            				dadoNivel2.setCorFundo(new Cor(compCampo.getCorFundo()));
            				dadoNivel2.setCorLetra(new Cor(compCampo.getCorLetra()));
            				dadoNivel2.setFont (new Fonte (compCampo.getFont()));
            			}
            			
            			componentes.add(dadoNivel2);
            		}
            	}
    		}
            else if (comp instanceof ComponenteLayoutArray){
            	// For an array, its own entry comes first, then its children; here only text,
            	// field and composite children are added, each right after its data is filled in.
            	ComponenteLayoutArray compArray = (ComponenteLayoutArray) comp;
            	dadoOpcaoVetor.setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_ARRAY);
            	dadoOpcaoVetor.setInfo(compArray.getCodigoCampo());
            	
            	componentes.add(dadoOpcaoVetor);
            	if(compArray.getComponentes() != null){
            		Enumeration enumComponentesArray = compArray.getComponentes().elementos();
            		while(enumComponentesArray.hasMoreElements()){
            			DadoOpcaoVetorComponenteLayoutNivel2 dadoNivel2 = new DadoOpcaoVetorComponenteLayoutNivel2();
            			ComponentesLayout compNivel2 = (ComponentesLayout)enumComponentesArray.nextElement();
            			
            			dadoNivel2.setCodigo(compNivel2.getCodigo());
            			dadoNivel2.setLinhaInicial (compNivel2.getLinhaInicial());
            			dadoNivel2.setLinhaFinal (compNivel2.getLinhaFinal());
            			dadoNivel2.setColunaInicial (compNivel2.getColunaInicial());
            			dadoNivel2.setColunaFinal (compNivel2.getColunaFinal());
            			
            			dadoNivel2.setCodigoComponenteNivel1 (dadoOpcaoVetor.getCodigo());
            			dadoNivel2.setTipoComponenteNivel1 (dadoOpcaoVetor.getTipoComponente());
                                                        
            			dadoNivel2.setTipoOperacao("inclusao");
            			
            			if(compNivel2 instanceof ComponenteLayoutTexto){
            				ComponenteLayoutTexto compTexto = (ComponenteLayoutTexto)compNivel2;
            				dadoNivel2.setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_TEXTO);
            				dadoNivel2.setInfo(compTexto.getTexto());
            				dadoNivel2.setCorFundo(new Cor(compTexto.getCorFundo()));
            				dadoNivel2.setCorLetra(new Cor(compTexto.getCorLetra()));
            				dadoNivel2.setFont (new Fonte (compTexto.getFont()));
            				
            				componentes.add(dadoNivel2);
            				
            			} else if(compNivel2 instanceof ComponenteLayoutCampo){
            				ComponenteLayoutCampo compCampo = (ComponenteLayoutCampo)compNivel2;
            				dadoNivel2.setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_CAMPO);
            				dadoNivel2.setInfo(compCampo.getCodigoCampo());
            				dadoNivel2.setCorFundo(new Cor(compCampo.getCorFundo()));
            				dadoNivel2.setCorLetra(new Cor(compCampo.getCorLetra()));
            				dadoNivel2.setFont (new Fonte (compCampo.getFont()));
            				
            				componentes.add(dadoNivel2);
            				
            			} else if(compNivel2 instanceof ComponenteLayoutComposto){
            				// A composite inside an array adds its own level 2 entry before its
            				// unit fields, which become level 3 entries naming both the array and
            				// this composite as parents.
            				ComponenteLayoutComposto compComposto = (ComponenteLayoutComposto) compNivel2;
            				dadoNivel2.setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_COMPOSTO);
            				dadoNivel2.setInfo(compComposto.getCodigoCampo());
            				
            				componentes.add(dadoNivel2);

            				if(compComposto.getCamposUnitarios() != null){
            					Enumeration enumComponentesNivel3 = compComposto.getCamposUnitarios().elementos();
            					while(enumComponentesNivel3.hasMoreElements()){
            						DadoOpcaoVetorComponenteLayoutNivel3 dadoNivel3 = new DadoOpcaoVetorComponenteLayoutNivel3();
            						ComponentesLayout compNivel3 = (ComponentesLayout)enumComponentesNivel3.nextElement();
            			
            						dadoNivel3.setCodigo(compNivel3.getCodigo());
            						dadoNivel3.setLinhaInicial (compNivel3.getLinhaInicial());
            						dadoNivel3.setLinhaFinal (compNivel3.getLinhaFinal());
            						dadoNivel3.setColunaInicial (compNivel3.getColunaInicial());
            						dadoNivel3.setColunaFinal (compNivel3.getColunaFinal());
            			
            						dadoNivel3.setCodigoComponenteNivel1 (dadoOpcaoVetor.getCodigo());
            						dadoNivel3.setTipoComponenteNivel1 (dadoOpcaoVetor.getTipoComponente());
                                                                                                    
            						dadoNivel3.setCodigoComponenteNivel2 (dadoNivel2.getCodigo());
            						dadoNivel3.setTipoComponenteNivel2 (dadoNivel2.getTipoComponente());
                                                                                                      
            						dadoNivel3.setTipoOperacao("inclusao");

            						if(compNivel3 instanceof ComponenteLayoutTexto){
            							ComponenteLayoutTexto compTexto3 = (ComponenteLayoutTexto)compNivel3;
            							dadoNivel3.setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_TEXTO);
            							dadoNivel3.setInfo(compTexto3.getTexto());
            							dadoNivel3.setCorLetra (new Cor (compTexto3.getCorLetra()));
            							dadoNivel3.setCorFundo (new Cor (compTexto3.getCorFundo()));
            							dadoNivel3.setFont (new Fonte (compTexto3.getFont()));
            						} else if(compNivel3 instanceof ComponenteLayoutCampo){
            							ComponenteLayoutCampo compCampo3 = (ComponenteLayoutCampo)compNivel3;
            							dadoNivel3.setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_CAMPO);
            							dadoNivel3.setInfo(compCampo3.getCodigoCampo());
            							dadoNivel3.setCorLetra (new Cor (compCampo3.getCorLetra()));
            							dadoNivel3.setCorFundo (new Cor (compCampo3.getCorFundo()));
            							dadoNivel3.setFont (new Fonte (compCampo3.getFont()));
            						}

            						componentes.add(dadoNivel3);
            					}
            				}
            				
            			}
            		}
            	}
            }	
        }
    	
    	// The vector, which is empty when the set has no elements, becomes the components field of
    	// the result.
    	DadoVetor dadoComponentes = new DadoVetor();
    	dadoComponentes.setValor(componentes);
    	result.setComponentes (dadoComponentes);
    }
    
    result.setNumeroVersao(this.getNumeroVersao());
    return result;
}

/**
 * Método que retorna a descrição do layout
 * @return String
 */

public String getDescricao () {
	if (this.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
    return this.descricao;
}

/**
 * Método que retorna o dicionário do layout
 * @return Constante
 */

public Constante getDicionarioDados () {
	if (this.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
    return this.dicionarioDados;
}

/**
 * Método que retorna o espaçamento da grade do layout
 * @return double
 */

public double getEspacamentoGrid () {
	if (this.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
    return this.espacamentoGrid;
}

/**
 * Método que retorna o espaçamento da Régua do layout
 * @return double
 */

public double getEspacamentoRegua () {
	if (this.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
    return this.espacamentoRegua;
}

/**
 * Método que verifica se deve mostrar a grade no layout
 * @return boolean
 */

public boolean getGrid () {
	if (this.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
    return this.grid;
}

/**
 * Método que retorna a largura  do layout
 * @return double
 */

public double getLargura () {
	if (this.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
    return this.largura;
}

/**
 * Método que retorna o número de vias do layout
 * @return int
 */

public int getNumeroVias () {
	if (this.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
    return this.numeroVias;
}

/**
 * Método que verifica se deve mostrar a posição dos componentes
 * @return boolean
 */

public boolean getShowPos () {
	if (this.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
    return this.showPos;
}

/**
 * Método que verifica se deve mostrar o snap to grid
 * @return boolean
 */

public boolean getSnapToGrid () {
	if (this.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
    return this.snapToGrid;
}

/**
 * Método que retorna a unidade do layout
 * @return Constante
 */

public Constante getUnidade () {
	if (this.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
    return this.unidade;
}

/**
 * Método que inclui um componentes layout no layout
 * @param comp ComponentesLayout
 * @throws ExcecaoObjetoJaExistente
 * @throws ExcecaoComponentesLayoutInvalido
 */

public void incluiComponentes (ComponentesLayout comp) throws ExcecaoObjetoJaExistente, ExcecaoComponentesLayoutInvalido {

    // A null component is rejected here before the set sees it; a duplicate code is reported by
    // the set's inclui as ExcecaoObjetoJaExistente.
    if (comp == null){
    	throw new ExcecaoComponentesLayoutInvalido();
    } else {
        this.getComponentes().inclui(comp);
    }
}

void newMethod () {

}

/**
 * Método que define a altura do layout
 * @param newAltura double
 */

public void setAltura (double newAltura) {
	// When bit 2 of the persistence state is set, the store is told the object changed before the
	// field is written. Every setter repeats this check, and setCodigo is the only one that
	// validates its value.
	if ((this.ODIObjectState&2) != 0)
		com.odi.ObjectStore.dirty(this);
    this.Altura = newAltura;
}

/**
 * Método que define o código do layout
 * @param novoCodigo String
 * @throws ExcecaoStringInvalido
 */

public void setCodigo (String novoCodigo) throws ExcecaoStringInvalido {
	// Unlike the other setters, this one fetches first and then rejects null or "" with
	// ExcecaoStringInvalido before marking anything dirty, so a rejected code leaves the object
	// unchanged.
	if (this.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
    if (novoCodigo == null || novoCodigo.equals(""))
        throw new ExcecaoStringInvalido();
    if ((this.ODIObjectState&2) != 0)
    	com.odi.ObjectStore.dirty(this);
    this.codigo = novoCodigo;
}

/**
 * Método que define a descrição do layout
 * @param novaDescricao String
 */

public void setDescricao (String novaDescricao) {
	if ((this.ODIObjectState&2) != 0)
		com.odi.ObjectStore.dirty(this);
    this.descricao = novaDescricao;
}

/**
 * Método que define o dicionário do layout
 * @param novoValor Constante
 */

public void setDicionarioDados (Constante novoValor) {
	if ((this.ODIObjectState&2) != 0)
		com.odi.ObjectStore.dirty(this);
    this.dicionarioDados = novoValor;
}

/**
 * Método que define o espaçamento da grade do layout
 * @param novoEspacamento double
 */

public void setEspacamentoGrid (double novoEspacamento) {
	if ((this.ODIObjectState&2) != 0)
		com.odi.ObjectStore.dirty(this);
    this.espacamentoGrid = novoEspacamento;
}

/**
 * Método que define o espaçamento da Régua do layout
 * @param novoEspacamento double
 */

public void setEspacamentoRegua (double novoEspacamento) {
	if ((this.ODIObjectState&2) != 0)
		com.odi.ObjectStore.dirty(this);
    this.espacamentoRegua = novoEspacamento;
}

/**
 * Método que define se deve mostrar a grade no layout
 * @param novoGrid boolean
 */

public void setGrid (boolean novoGrid) {
	if ((this.ODIObjectState&2) != 0)
		com.odi.ObjectStore.dirty(this);
    this.grid = novoGrid;
}

/**
 * Método que define a largura do layout
 * @param newLargura double
 */

public void setLargura (double newLargura) {
	if ((this.ODIObjectState&2) != 0)
		com.odi.ObjectStore.dirty(this);
    this.largura = newLargura;
}

/**
 * Método que define o número de vias do layout
 * @param novoValor int
 */

public void setNumeroVias (int novoValor) {
	if ((this.ODIObjectState&2) != 0)
		com.odi.ObjectStore.dirty(this);
    this.numeroVias = novoValor;
}

/**
 * Método que define a mostragem da posição do componente
 * @param novoShowPos boolean
 */

public void setShowPos (boolean novoShowPos) {
	if ((this.ODIObjectState&2) != 0)
		com.odi.ObjectStore.dirty(this);
    this.showPos = novoShowPos;
}

/**
 * Método que define se deve mostrar o snap to grid
 * @param novoSnapToGrid boolean
 */

public void setSnapToGrid (boolean novoSnapToGrid) {
	if ((this.ODIObjectState&2) != 0)
		com.odi.ObjectStore.dirty(this);
    this.snapToGrid = novoSnapToGrid;
}

/**
 * Método que define a unidade do layout
 * @param novaUnidade Constante
 */

public void setUnidade (Constante novaUnidade) {
	if ((this.ODIObjectState&2) != 0)
		com.odi.ObjectStore.dirty(this);
    this.unidade = novaUnidade;
}

/**
 * A single fetch check at the top covers the direct read of componentes below; the output is one
 * line with width and height, followed by each component's dump(3).
 */
public String toString () {
	if (this.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
	StringBuffer sb = new StringBuffer();
	sb.append("Layout: [largura = " + this.getLargura() + ", altura = " + this.getAltura() + "]\n");
	for (Enumeration e = this.componentes.elementos(); e.hasMoreElements(); ) {
		sb.append (((ComponentesLayout)e.nextElement()).dump(3));
	}
	return sb.toString ();
}

/**
 * Método que realiza a operação de touch() para recuperar objetos filhos do objetos.
 * <p>Este método é utilizado para obter objetos de forma otimizada.</p>
 * O touch geral será utilizado todas as vezes que houver necessidade de 
 * obter os objetos completos.
*/

public void touch() {

    // Each call below is made only so that the value is loaded from the store, and its result is
    // discarded; the walk goes from the layout's own fields to its Constantes, its dates and then
    // every component.
    this.getCodigo();

    this.getDescricao();

    if (this.getDicionarioDados() != null) {
    	this.getDicionarioDados().getCodigo();
    	this.getDicionarioDados().getDescricao();
    }

    if (this.getUnidade() != null) {
    	this.getUnidade().getCodigo();
    	this.getUnidade().getDescricao();
    }

    if (this.getDataUltimaAlteracao() != null)
       this.getDataUltimaAlteracao().touch();
    if (this.getDataInicioValidade() != null)
       this.getDataInicioValidade().touch();

    // Asking for the size loads the set itself before its elements are enumerated.
    this.getComponentes().tamanho();
    
    for (Enumeration e = this.getComponentes().elementos(); e.hasMoreElements(); ) {
        ComponentesLayout c = (ComponentesLayout)e.nextElement();
        // Looking each component up by its own key also loads that key and the set's entry for it.
        this.getComponentes().consulta(c.getChave());
        c.getCodigo();
        
        // Field and text components load their colours and, when a font is present, its family and
        // name; arrays and composites delegate to their own touch for their children.
        if(c instanceof ComponenteLayoutCampo){
        	ComponenteLayoutCampo cd = (ComponenteLayoutCampo)c;
        	if (cd != null) {
        		
        		cd.getCorFundo();
        		cd.getCorLetra();
        		
        		if (cd.getFont() != null) {
        			cd.getFont().getFamily();
        			cd.getFont().getName();
        		}
        		
        		cd.getCodigo();
        		cd.getCodigoCampo();
        		this.getComponentes().consulta(cd.getChave());
          		cd.getChaveString();
        	}
        }
        if(c instanceof ComponenteLayoutTexto){
        	ComponenteLayoutTexto co = (ComponenteLayoutTexto)c;
     	
        	if (co != null) {
        		co.getCorFundo();
        		co.getCorLetra();

        		if (co.getFont() != null) {
        			co.getFont().getFamily();
        			co.getFont().getName();
        		}
        	}

        }
        if(c instanceof ComponenteLayoutArray){
        	ComponenteLayoutArray ca = (ComponenteLayoutArray)c;
        	if (ca != null) {
        		ca.touch();
        	}
        }
        if(c instanceof ComponenteLayoutComposto){
        	ComponenteLayoutComposto cm = (ComponenteLayoutComposto)c;
        	if (cm != null) {
        		cm.touch();
        	}
        }
    }      
}

/**
 * Executa o touch conforme o tipo: TOUCH_GERAL ou TOUCH_BROWSER
 * @param tipoTouch int
 */

public void touch(int tipoTouch) {
 // Dispatches on the two constants; any other value matches no case, and nothing is loaded.
 switch (tipoTouch) {
 
   	 case	TOUCH_GERAL	:
   	 	touch();
	 break;
	 
   	 case	TOUCH_BROWSER	:
   	 	touchBrowser ();
	 break;
 }
}

/**
 * Método que realiza o touch para o browser do layout
 */

public void touchBrowser () {
    // Loads only the key string, which reads the code, and the description.
    this.getChaveString();
    this.getDescricao();
}

/**
 * Builds an empty layout with the same code check as the other constructors but no initial
 * component, so the set starts with zero elements.
 */
public Layout (String novoCodigo) throws ExcecaoObjetoJaExistente, ExcecaoComponentesLayoutInvalido, ExcecaoStringInvalido {
	super ();
	numeroVias = 1;
	setNumeroVias (1);
	setCodigo (novoCodigo);
	componentes = new ConjuntoComponentesLayout ();
}

/**
 * Reads the thirteen fields from slots 1 to 13; this numbering must match flushContents exactly,
 * and the superclass reads its own part after this class.
 */
public void initializeContents(com.odi.GenericObject object) {
  com.odi.ClassInfo myOdiClassInfoInstance = 
      com.fensaro.info.layoutsImpressao.Layout.myOdiClassInfoInstance;
  numeroVias = object.getIntField(1, myOdiClassInfoInstance);
  espacamentoGrid = object.getDoubleField(2, myOdiClassInfoInstance);
  grid = object.getBooleanField(3, myOdiClassInfoInstance);
  snapToGrid = object.getBooleanField(4, myOdiClassInfoInstance);
  showPos = object.getBooleanField(5, myOdiClassInfoInstance);
  componentes = (com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout)object.getClassField(6, 
     myOdiClassInfoInstance);
  codigo = object.getStringField(7, myOdiClassInfoInstance);
  descricao = object.getStringField(8, myOdiClassInfoInstance);
  dicionarioDados = (Constante)object.getClassField(9, 
     myOdiClassInfoInstance);
  unidade = (Constante)object.getClassField(10, 
     myOdiClassInfoInstance);
  espacamentoRegua = object.getDoubleField(11, myOdiClassInfoInstance);
  largura = object.getDoubleField(12, myOdiClassInfoInstance);
  Altura = object.getDoubleField(13, myOdiClassInfoInstance);
  super.initializeContents(object);
}

/**
 * Writes the same fields to the same slot numbers that initializeContents reads, so adding or
 * removing a field means changing both methods and clearContents together.
 */
public void flushContents(com.odi.GenericObject object) {
  com.odi.ClassInfo myOdiClassInfoInstance =
      com.fensaro.info.layoutsImpressao.Layout.myOdiClassInfoInstance;
  object.setIntField(1, numeroVias, myOdiClassInfoInstance);
  object.setDoubleField(2, espacamentoGrid, myOdiClassInfoInstance);
  object.setBooleanField(3, grid, myOdiClassInfoInstance);
  object.setBooleanField(4, snapToGrid, myOdiClassInfoInstance);
  object.setBooleanField(5, showPos, myOdiClassInfoInstance);
  object.setClassField(6, componentes, myOdiClassInfoInstance);
  object.setStringField(7, codigo, myOdiClassInfoInstance);
  object.setStringField(8, descricao, myOdiClassInfoInstance);
  object.setClassField(9, dicionarioDados, myOdiClassInfoInstance);
  object.setClassField(10, unidade, myOdiClassInfoInstance);
  object.setDoubleField(11, espacamentoRegua, myOdiClassInfoInstance);
  object.setDoubleField(12, largura, myOdiClassInfoInstance);
  object.setDoubleField(13, Altura, myOdiClassInfoInstance);
  super.flushContents(object);
}

/**
 * Resets every field to zero, false or null before the superclass clears its own part, so no value
 * of the old contents remains.
 */
public void clearContents() {
  numeroVias = 0;
  espacamentoGrid = 0.0;
  grid = false;
  snapToGrid = false;
  showPos = false;
  componentes = null;
  codigo = null;
  descricao = null;
  dicionarioDados = null;
  unidade = null;
  espacamentoRegua = 0.0;
  largura = 0.0;
  Altura = 0.0;
  super.clearContents();
}

// Java class constructor
public
Layout(ClassInfo info) {
  // Constructor taking the persistence ClassInfo; it passes the metadata to the superclass and
  // sets no field of this class itself.
  super(info);
}

}
