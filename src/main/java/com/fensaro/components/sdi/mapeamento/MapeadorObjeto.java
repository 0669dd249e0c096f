/*
 * MapeadorObjeto holds a tree of mapper elements in composicao and moves values both ways between
 * an object graph and SDI file fields. On input (entrada), it creates the target object by class
 * name when none is set. Then, for each eligible class field, it finds the child element that owns
 * the field's mask and passes it the field, the whole field array, or a nested object or vector
 * reached by reflection on the named attribute. On output (saida), it walks each detail's fields
 * the same way, reading nested attribute values and passing them to child mappers. The current
 * object is state inherited from Mapeador, so entradaPrincipal replaces it and limpa clears it
 * between records.
 */
package com.fensaro.components.sdi.mapeamento;

import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.DetalheSDI;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Utilizado para criar um objeto e popular seus atributos, bem como obter
 * informações dos atributos do objeto de interesse para comunicação com SDI.
 */
public class MapeadorObjeto extends Mapeador implements Serializable {
    /**
     * Número de série para a classe.
     */
    static final long serialVersionUID = 4293506854586857040L;
    
	/**
	 * Indica a classe de cadastro que este mapeador atende
	 */
	private int tipoCadastro;

	/**
	 * Nome da classe do objeto mapeado
	 */
	private String nomeClasse;

	/**
	 * Se este Mapeador estiver associado a um vetor, o nomeAtributo contém o nome do atributo
	 * do objeto vetor.
	 */
	private String nomeAtributo;

	/**
	 * Vetor dos elementos de composição do objeto encapsulado pelo Mapeador. Podendo conter
	 * elementos do tipo MapeadorObjeto, MapeadorObjetoCadastro, MapeadorVetor, MapeadorAtributo.
	 */
	private ArrayList composicao;

	/**
	 * Construtor da classe MapeadorObjeto, recebe o tipo de cadastro.
	 * 
	 * @param tipoCadastro - tipoCadastro.
	 */
	public MapeadorObjeto(int tipoCadastro) {
		this.tipoCadastro = tipoCadastro;
		// The list starts empty, so every lookup returns null or false until elements are added
		// through setComposicao or the list returned by getComposicao.
		composicao = new ArrayList();
	}

	/**
	 * Retorna o elemento da composição que tenha mascara igual a mascara passada como parâmetro.
	 * Este elemento pode ser do tipo MapeadorAtributo, MapeadorObjeto e MapeadorVetor.
	 * 
	 * @param mascara - mascara.
	 * @return Mapeador - Mapeador.
	 */
	public Mapeador buscaElementoComposicao(String mascara) {
		// Unlike getElementoComposicao, this returns the leaf mapper found deep in the tree, not
		// the direct child. An attribute match ends the search at once. A result from a nested
		// element is assigned and the loop continues, so the value returned comes from the last
		// element visited unless an attribute match stopped earlier.
		Mapeador mapRetornado = null;
		Mapeador elementoMapeador = null;
		Iterator i = getComposicao().iterator();
		while (i.hasNext()) {
			elementoMapeador = (Mapeador) i.next();
			if (elementoMapeador instanceof MapeadorAtributo) {
				String mascaraElemento = ((MapeadorAtributo) elementoMapeador).getNomeDic();
				// Every MapeadorAtributo in the list must have a non-null nomeDic, or this
				// comparison throws NullPointerException.
				if (mascaraElemento.equals(mascara)) {
					mapRetornado = elementoMapeador;
					break;
				}
			} else if (elementoMapeador instanceof MapeadorObjetoCadastro) {
				mapRetornado = (Mapeador) ((MapeadorObjetoCadastro) elementoMapeador).buscaMapeadorNomeDic(mascara);
			} else if (elementoMapeador instanceof MapeadorVetor) {
				mapRetornado = (Mapeador) ((MapeadorVetor) elementoMapeador).buscaMapeadorNomeDic(mascara);
			} else if (elementoMapeador instanceof MapeadorObjeto) {
				mapRetornado = (Mapeador) ((MapeadorObjeto) elementoMapeador).buscaElementoComposicao(mascara);
			}
		}
		return mapRetornado;
	}

	/**
	 * Verifica se existe o elemento de composição com o mesmo nome passado como parâmetro.
	 *  
	 * @param mascara - mascara.
	 * 
	 * @return boolean - true se o elemento de composição existir, false se não existir.
	 */
	public boolean consultaElementoComposicao(String mascara) {
		boolean existeMap = false;
		Mapeador elementoMapeador = null;
		Iterator i = getComposicao().iterator();
		while (i.hasNext()) {
			elementoMapeador = (Mapeador) i.next();
			if (elementoMapeador instanceof MapeadorAtributo) {
				String mascaraElemento = ((MapeadorAtributo) elementoMapeador).getNomeDic();
				if (mascaraElemento.equals(mascara)) {
					existeMap = true;
				}
			} else if (elementoMapeador instanceof MapeadorObjetoCadastro) {
				// For a MapeadorObjetoCadastro, the answer comes from the repository lookup by
				// that element's class name.
				existeMap = ((MapeadorObjetoCadastro) elementoMapeador).consultaMapeadorNomeDic(mascara);
			} else if (elementoMapeador instanceof MapeadorVetor) {
				existeMap = ((MapeadorVetor) elementoMapeador).consultaMapeadorNomeDic(mascara);
			} else if (elementoMapeador instanceof MapeadorObjeto) {
				existeMap = ((MapeadorObjeto) elementoMapeador).consultaElementoComposicao(mascara);
			}

			// Stopping at the first true is required, because a later element would otherwise
			// overwrite existeMap with false.
			if (existeMap)
				break;
		}
		return existeMap;
	}

	/**
	 * Percorre todos os elementos de composição alimentando o objeto encapsulado, chamando a mesma
	 * método em um outro MapeadorObjeto ou em um MapeadorAtributo.
	 *  
	 * @param campos - Array de campos do arquivo utilizado para a entrada do registro.
	 * 
	 * @return Object - objeto alimentado.
	 */
    public Object entrada(CampoArquivo[] campos) {
        // An object already set, by a parent mapper or entradaPrincipal, is reused. This lets
        // several calls fill one instance.
        if (getObject() == null)
            setObject(instanciaClasse(getNomeClasse()));

        for (int i = 0; i < campos.length; i++) {
            if (campos[i] instanceof CampoClasse) {
                CampoClasse cc = (CampoClasse) campos[i];
                // Only fields that opt in through mapearCampo and are not yet flagged as mapped
                // are handled. This method never sets that flag itself.
                if (cc.mapearCampo() && !((CampoArquivo) cc).getFoiMapeado()) {

                    String nomeMascara = cc.getMascaraAtributo().getNome();

                    // This returns the direct child whose subtree knows the mask. For a mask held
                    // two levels down, it is the child MapeadorObjeto, which then recurses with
                    // the same field array.
                    Mapeador mapCampo = getElementoComposicao(nomeMascara);
                    if (mapCampo != null) {
                        // Each child receives the current object as its target. For an attribute
                        // leaf, this is the object that receives the value.
                        mapCampo.setObject(getObject());

                        if (mapCampo instanceof MapeadorAtributo) {
                            ((MapeadorAtributo) mapCampo).entrada(cc);
                        } else if (mapCampo instanceof MapeadorObjetoCadastro) {
                            // The cadastro element receives the whole array, and its result
                            // replaces this mapper's object. If the repository lookup fails, that
                            // result is null.
                            setObject(((MapeadorObjetoCadastro) mapCampo).entrada(campos));
                        } else if (mapCampo instanceof MapeadorVetor) {
                            // A vector element is tied to an attribute of the current object by
                            // name. If no such field is found, the field is skipped.
                            Field atributo = retornaAtributo(getObject(), ((MapeadorVetor) mapCampo).getNomeAtributo());
                            if (atributo != null) {
                                Object objVetor = null;
                                try {
                                    atributo.setAccessible(true);
                                    if (atributo.get(getObject()) != null) {
                                        objVetor = atributo.get(getObject());
                                    } else {
                                        // When the attribute is still null, a zero-length array of
                                        // the component type, or an instance of the declared type,
                                        // gives the vector mapper a container to fill.
                                        if (atributo.getType().isArray()) {
                                            objVetor = Array.newInstance(atributo.getType().getComponentType(), 0);
                                        } else {
                                            objVetor = instanciaClasse(atributo.getType().getName());
                                        }
                                    }
                                    mapCampo.setObject(objVetor);
                                    // The value returned by the vector mapper, not objVetor
                                    // itself, is what gets stored in the attribute.
                                    atributo.set(getObject(), ((MapeadorVetor) mapCampo).entrada(campos));
                                } catch (IllegalAccessException e) {
                                }
                            }
                        } else if (mapCampo instanceof MapeadorObjeto) {
                            String nomeAtributo = ((MapeadorObjeto) mapCampo).getNomeAtributo();
                            try {

                                Field atributo = retornaAtributo(getObject(), nomeAtributo);
                                if (atributo != null) {
                                    atributo.setAccessible(true);

                                    Object objMapeado = null;
                                    // An existing nested instance is reused, so fields arriving in
                                    // later calls fill the same object.
                                    if (atributo.get(getObject()) != null) {
                                        objMapeado = atributo.get(getObject());
                                    } else {
                                        // When the declared type has registered subclasses, the
                                        // concrete class is chosen. A mask ending in tipoObjeto
                                        // selects it by the field's code, and any other mask
                                        // selects it by the mask.
                                        if (TabelaSubclasses.temSubclasse(atributo.getType().getName())) {
                                            //Utilizando o valor do campo para deduzir a subclasse

                                            if (nomeMascara.endsWith("tipoObjeto")){
                                                String tipoAtributo = atributo.getType().getName();
                                                // This path assumes the field is a
                                                // CampoNumericoSimples, whose value as a string is
                                                // the subclass code. Any other field type throws
                                                // ClassCastException here.
                                                String tipoInstanciaAtributo = TabelaSubclasses.obtemTipoSubclassePeloCodigo(tipoAtributo, ((CampoNumericoSimples) cc).getValor().toString());

                                                // An unknown code leaves objMapeado null. Nothing is
                                                // stored, and the nested mapper is not called for
                                                // this field.
                                                if (tipoInstanciaAtributo != null) {
                                                    objMapeado = instanciaClasse(tipoInstanciaAtributo);
                                                    try {
                                                        atributo.set(getObject(), objMapeado);
                                                    } catch (IllegalAccessException e) {
                                                    
                                                    }
                                                }
                                            } else {
	                                            // When the mask has no registered subclass, the
	                                            // declared type of the attribute is instantiated
	                                            // instead.
	                                            String tipoSubclasse = TabelaSubclasses.obtemTipoSubclassePelaMascara(nomeMascara, atributo.getType().getName());
	                                            if (tipoSubclasse != null) {
	                                                objMapeado = instanciaClasse(tipoSubclasse);
	                                            } else {
	                                                objMapeado = instanciaClasse(atributo.getType().getName());
	                                            }
                                            }
                                        } else {
                                            objMapeado = instanciaClasse(atributo.getType().getName());
                                        }
                                    }

                                    if (objMapeado != null) {
                                        //alterando campo altera para indicar inclusao
                                        if (herdaDeDado(objMapeado.getClass())) {
                                            try {
                                                // The boolean field altera is set on both new and
                                                // reused instances. The field is looked up by name
                                                // and skipped if absent.
                                                Field atribAltera = retornaAtributo(objMapeado, "altera");
                                                if (atribAltera != null) {
                                                    atribAltera.setAccessible(true);
                                                    atribAltera.setBoolean(objMapeado, true);
                                                }
                                            } catch (IllegalAccessException e) {}
                                        }

                                        ((MapeadorObjeto) mapCampo).setObject(objMapeado);
                                        atributo.setAccessible(true);
                                        // The nested mapper fills objMapeado from the full field
                                        // array, and its return value is written back into the
                                        // attribute.
                                        atributo.set(getObject(), ((MapeadorObjeto) mapCampo).entrada(campos));
                                    }
                                }
                            } catch (IllegalAccessException e) {
                            }
                        }
                    }
                }
            }
        }

        return getObject();
    }

	/**
	 * @return A composicao.
	 */
	public ArrayList getComposicao() {
		return composicao;
	}

	/**
	 * Retorna o elemento da composição que tenha mascara igual a mascara passada como parâmetro
	 * 
	 * @param mascara - mascara.
	 * @return Mapeador - Mapeador.
	 */
	public Mapeador getElementoComposicao(String mascara) {
		// Returns the direct child rather than the leaf. Callers dispatch on the child's type and
		// let it recurse. Order in composicao matters, because the first child that answers true
		// wins.
		Mapeador mapRetornado = null;
		Mapeador elementoMapeador = null;
		Iterator i = getComposicao().iterator();
		while (i.hasNext()) {
			elementoMapeador = (Mapeador) i.next();
			if (elementoMapeador instanceof MapeadorAtributo) {
				String mascaraElemento = ((MapeadorAtributo) elementoMapeador).getNomeDic();
				if (mascaraElemento.equals(mascara)) {
					mapRetornado = elementoMapeador;
					break;
				}
			} else if (elementoMapeador instanceof MapeadorObjetoCadastro) {
				// The cadastro check depends only on whether its class is in the repository. Such
				// an element therefore claims any mask not matched by an earlier element.
				boolean existeMap = ((MapeadorObjetoCadastro) elementoMapeador).consultaMapeadorNomeDic(mascara);
				if (existeMap) {
					mapRetornado = elementoMapeador;
					break;
				}
			} else if (elementoMapeador instanceof MapeadorVetor) {
				boolean existeMap = ((MapeadorVetor) elementoMapeador).consultaMapeadorNomeDic(mascara);
				if (existeMap) {
					mapRetornado = elementoMapeador;
					break;
				}
			} else if (elementoMapeador instanceof MapeadorObjeto) {
				boolean existeMap = ((MapeadorObjeto) elementoMapeador).consultaElementoComposicao(mascara);
				if (existeMap) {
					mapRetornado = elementoMapeador;
					break;
				}
			}
		}
		return mapRetornado;
	}

	/**
	 * @return String - nome do atributo
	 */
	public String getNomeAtributo() {
		return nomeAtributo;
	}

	/**
	 * @return String - nome da classe que atende esse mapeador
	 */
	public String getNomeClasse() {
		return nomeClasse;
	}

	/**
	 * @return int - tipo de cadastro que atende esse mapeador
	 */
	public int getTipoCadastro() {
		return tipoCadastro;
	}

	/**
	 * Walks superclasses from the direct parent up to Object, comparing class names, so the given
	 * class itself is never checked. The argument must have a superclass, because Object or an
	 * interface would make getSuperclass return null.
	 */
	public boolean herdaDeDado(Class classeDado) {
        Class superClasse = classeDado.getSuperclass();
        boolean herda = false;
        while (!superClasse.getName().equals("java.lang.Object")) {
            if (superClasse.getName().equals("com.fensaro.info.tiposGerais.Dado")) {
                herda = true;
            }
            superClasse = superClasse.getSuperclass();
        }
        return herda;
    }
	
	/**
	 * Alimenta os detalhes passados como parâmetro.
	 *  
	 * @param detalhes - array de detalhes.
	 * @param obj - objeto.
	 * 
	 * @return DetalheSDI[] - array de detalhes.
	 */
    public DetalheSDI[] saida(DetalheSDI[] detalhes, Object obj) {
        // The given object becomes the current one only if none is set yet. Child lookups below
        // then use getObject.
        if (getObject() == null) {
            setObject(obj);
        }

        // Child mappers may replace detalhes inside the loop. The bound is re-read on each pass,
        // so a longer returned array is also walked.
        for (int j = 0; j < detalhes.length; j++) {
            CampoArquivo[] campos = detalhes[j].getListaCampo(); 
            for (int i = 0; i < campos.length; i++) {
                if (campos[i] instanceof CampoClasse) {
                    CampoClasse cc = (CampoClasse) campos[i];

                    // Unlike entrada, output does not check mapearCampo. Every class field not yet
                    // mapped is considered.
                    if (!((CampoArquivo) cc).getFoiMapeado()) {
                        String nomeMascara = cc.getMascaraAtributo().getNome();
                        Mapeador mapCampo = getElementoComposicao(nomeMascara);
                        if (mapCampo != null) {
                            if (mapCampo instanceof MapeadorAtributo) {
                                // The attribute leaf writes the value read from obj into the
                                // field.
                                cc = ((MapeadorAtributo) mapCampo).saida(cc, obj);
                            } else if (mapCampo instanceof MapeadorObjetoCadastro) {
                                detalhes = ((MapeadorObjetoCadastro) mapCampo).saida(detalhes, obj);
                            } else if (mapCampo instanceof MapeadorVetor) {
                                Field atributo = retornaAtributo(getObject(), ((MapeadorVetor) mapCampo).getNomeAtributo());
                                if (atributo == null) {
                                    // Break only ends the field loop for this detail, and
                                    // processing continues with the next detail.
                                    break;
                                }
                                Object objVetor = null;
                                try {
                                    atributo.setAccessible(true);
                                    // If access fails, objVetor stays null and the vector is
                                    // skipped.
                                    objVetor = atributo.get(obj);
                                } catch (IllegalAccessException e) {

                                }
                                if (objVetor != null) {
                                    detalhes = ((MapeadorVetor) mapCampo).saida(detalhes, objVetor);
                                }
                            } else if (mapCampo instanceof MapeadorObjeto) {
                                Field atributo = retornaAtributo(getObject(), ((MapeadorObjeto) mapCampo).getNomeAtributo());
                                if (atributo == null) {
                                    break;
                                }
                                atributo.setAccessible(true);
                                Object instanciaDoAtributo = null;
                                try {
                                    instanciaDoAtributo = atributo.get(getObject());
                                } catch (IllegalAccessException e) {
                                }
                                //alimenta DetalheSDI se atributo diferente  de null
                                if (instanciaDoAtributo != null) {
                                    // The nested mapper receives the attribute's instance as its
                                    // own object. An attribute that is null produces no output for
                                    // its fields.
                                    detalhes = ((MapeadorObjeto) mapCampo).saida(detalhes, instanciaDoAtributo);
                                }
                            }
                        }
                    }
                }
            }
        }
        return detalhes;
	}

	/**
	 * @param newComposicao - composição.
	 */
	public void setComposicao(ArrayList newComposicao) {
		// Every element must be a Mapeador, because the lookups cast each entry without checking.
		composicao = newComposicao;
	}

	/**
	 * @param newNomeAtributo - nomeAtributo.
	 */
	public void setNomeAtributo(String newNomeAtributo) {
		nomeAtributo = newNomeAtributo;
	}

	/**
	 * @param newNomeClasse - nomeClasse.
	 */
	public void setNomeClasse(String newNomeClasse) {
		nomeClasse = newNomeClasse;
	}

	/**
	 * @param newTipoCadastro - tipoCadastro.
	 */
	public void setTipoCadastro(int newTipoCadastro) {
		tipoCadastro = newTipoCadastro;
	}


    /**
     * Feeds the fields of each detail into one shared object, so a record spread over several
     * details builds a single instance.
     */
    public Object entrada(DetalheSDI[] detalhes){
        if (getObject() == null) {
            setObject(instanciaClasse(getNomeClasse()));
        }
        for (int j = 0; j < detalhes.length; j++) {
            CampoArquivo[] campos = detalhes[j].getListaCampo();
            entrada(campos);
        }
        return getObject();
    }

    public Object entradaPrincipal(CampoArquivo[] campos){
        // Always starts from a new instance and discards any object left from an earlier record.
        setObject(instanciaClasse(getNomeClasse()));
        return entrada(campos);
    }

    public void limpa(){
        // After this call, the next entrada creates a new instance from nomeClasse.
        setObject(null);
    }


}
