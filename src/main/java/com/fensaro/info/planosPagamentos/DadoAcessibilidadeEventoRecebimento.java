/*
 * Persistent Dado subtype that keeps four DadoBoolean flags and four DadoVetor lists, read and
 * written through the ObjectStore protocol. Every getter calls ObjectStore.fetch when
 * ODIObjectState is negative before returning a field. Every setter calls ObjectStore.dirty when
 * bit 2 of the state is set and then calls setAltera(true) on Dado. initializeContents,
 * flushContents and clearContents move the eight fields to and from generic-object positions 1 to
 * 8 and then hand over to Dado's own versions, so these three methods must keep the same field
 * order.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoAcessibilidadeEventoRecebimento extends Dado {

	/**
	 * The four flags start null and are created only by their boolean setters, so their getters
	 * return null until a setter has run.
	 */
	private DadoBoolean todosProdutos = null;
	private DadoBoolean todosMercadologicos = null;
	private DadoBoolean todasFuncoes = null;
	private DadoBoolean todosUsuarios = null;

	/**
	 * The four vectors are only ever replaced whole by their setters and are null until one is
	 * set.
	 */
	private DadoVetor funcoes;
	private DadoVetor mercadologicos;
	private DadoVetor produtos;
	private DadoVetor usuarios;

	/**
	 * Looked up by class name and passed with every positional field access in initializeContents
	 * and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.planosPagamentos.DadoAcessibilidadeEventoRecebimento");
	private static final long serialVersionUID = 4520384354636340411L;

	public boolean equals(Object o) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Evaluated before the type check, so Dado's equals runs even when o is null or of another
		// type.
		boolean retorno = super.equals(o);

		boolean igual = true;

		if (o != null && o instanceof DadoAcessibilidadeEventoRecebimento) {

			DadoAcessibilidadeEventoRecebimento arg = (DadoAcessibilidadeEventoRecebimento) o;

			if (this.todosProdutos != null) {
				// arg is fetched before its fields are read; the fetch is repeated in every branch
				// but acts only while arg's state is negative.
				if (arg.ODIObjectState < 0) {
					ObjectStore.fetch(arg);
				}
				igual &= this.todosProdutos.equals(arg.todosProdutos);
			} else {
				if (arg.ODIObjectState < 0) {
					ObjectStore.fetch(arg);
				}
				if (arg.todosProdutos != null) {
					igual = false;
				}
			}

			// Once igual is false, this test and every later one go to the else branch, which can
			// only set igual false again, so the first mismatch decides the result.
			if (igual && this.todosMercadologicos != null) {
				if (arg.ODIObjectState < 0) {
					ObjectStore.fetch(arg);
				}
				igual &= this.todosMercadologicos.equals(arg.todosMercadologicos);
			} else {
				if (arg.ODIObjectState < 0) {
					ObjectStore.fetch(arg);
				}
				if (arg.todosMercadologicos != null) {
					igual = false;
				}
			}

			if (igual && this.todasFuncoes != null) {
				if (arg.ODIObjectState < 0) {
					ObjectStore.fetch(arg);
				}
				igual &= this.todasFuncoes.equals(arg.todasFuncoes);
			} else {
				if (arg.ODIObjectState < 0) {
					ObjectStore.fetch(arg);
				}
				if (arg.todasFuncoes != null) {
					igual = false;
				}
			}

			if (igual && this.funcoes != null) {
				if (arg.ODIObjectState < 0) {
					ObjectStore.fetch(arg);
				}
				igual &= this.funcoes.equals(arg.funcoes);
			} else {
				if (arg.ODIObjectState < 0) {
					ObjectStore.fetch(arg);
				}
				if (arg.funcoes != null) {
					igual = false;
				}
			}

			if (igual && this.mercadologicos != null) {
				if (arg.ODIObjectState < 0) {
					ObjectStore.fetch(arg);
				}
				igual &= this.mercadologicos.equals(arg.mercadologicos);
			} else {
				if (arg.ODIObjectState < 0) {
					ObjectStore.fetch(arg);
				}
				if (arg.mercadologicos != null) {
					igual = false;
				}
			}

			if (igual && this.produtos != null) {
				if (arg.ODIObjectState < 0) {
					ObjectStore.fetch(arg);
				}
				igual &= this.produtos.equals(arg.produtos);
			} else {
				if (arg.ODIObjectState < 0) {
					ObjectStore.fetch(arg);
				}
				if (arg.produtos != null) {
					igual = false;
				}
			}

		} else {
			igual = false;
		}

		return retorno && igual;
	}

	public DadoAcessibilidadeEventoRecebimento() {
		super();
	}

	/**
	 * Fetches before the read because the field may not be loaded while the state is negative; the
	 * stored reference itself is returned.
	 */
	public DadoVetor getFuncoes() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return funcoes;
	}

	public DadoVetor getMercadologicos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return mercadologicos;
	}

	public DadoVetor getProdutos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return produtos;
	}

	public DadoBoolean getTodasFuncoes() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return todasFuncoes;
	}

	public DadoBoolean getTodosMercadologicos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return todosMercadologicos;
	}

	public DadoBoolean getTodosProdutos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return todosProdutos;
	}

	public DadoBoolean getTodosUsuarios() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return todosUsuarios;
	}

	public DadoVetor getUsuarios() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return usuarios;
	}

	/**
	 * Unlike the boolean setters, the vector setters do not fetch first; they mark the object
	 * dirty when bit 2 is set, then replace the reference, storing a null argument as is.
	 */
	public void setFuncoes(DadoVetor funcoes) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.funcoes = funcoes;

		super.setAltera(true);
	}

	public void setMercadologicos(DadoVetor mercadologicos) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.mercadologicos = mercadologicos;

		super.setAltera(true);
	}

	public void setProdutos(DadoVetor produtos) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.produtos = produtos;

		super.setAltera(true);
	}

	/**
	 * Fetches first because the current todasFuncoes must be read. dirty is called only when a new
	 * DadoBoolean is attached; when one already exists the field keeps its reference and only its
	 * value changes through setValor.
	 */
	public void setTodasFuncoes(boolean bool) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (todasFuncoes == null) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			todasFuncoes = new DadoBoolean();
		}

		this.todasFuncoes.setValor(bool);

		super.setAltera(true);
	}

	public void setTodosMercadologicos(boolean bool) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (todosMercadologicos == null) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			todosMercadologicos = new DadoBoolean();
		}

		this.todosMercadologicos.setValor(bool);

		super.setAltera(true);
	}

	public void setTodosProdutos(boolean bool) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (todosProdutos == null) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			todosProdutos = new DadoBoolean();
		}

		this.todosProdutos.setValor(bool);

		super.setAltera(true);
	}

	/**
	 * Same pattern as setTodasFuncoes; this flag is stored and persisted but does not take part in
	 * equals.
	 */
	public void setTodosUsuarios(boolean bool) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (todosUsuarios == null) {
			if ((ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			todosUsuarios = new DadoBoolean();
		}

		this.todosUsuarios.setValor(bool);

		super.setAltera(true);
	}

	public void setUsuarios(DadoVetor usuarios) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.usuarios = usuarios;

		super.setAltera(true);
	}

	public void initializeContents(GenericObject anObject) {
		ClassInfo myClass = DadoAcessibilidadeEventoRecebimento.myOdiClassInfoInstance;
		todosProdutos = (DadoBoolean) anObject.getClassField(1, myClass);
		todosMercadologicos = (DadoBoolean) anObject.getClassField(2, myClass);
		todasFuncoes = (DadoBoolean) anObject.getClassField(3, myClass);
		todosUsuarios = (DadoBoolean) anObject.getClassField(4, myClass);
		funcoes = (DadoVetor) anObject.getClassField(5, myClass);
		mercadologicos = (DadoVetor) anObject.getClassField(6, myClass);
		produtos = (DadoVetor) anObject.getClassField(7, myClass);
		usuarios = (DadoVetor) anObject.getClassField(8, myClass);

		// Dado's fields are loaded after these eight.
		super.initializeContents(anObject);
	}

	/**
	 * Flushes modified object to the generic object
	 */
	public void flushContents(GenericObject anObject) {
		// Each position must match the one read in initializeContents; a swapped index would load
		// a value into the wrong field on the next fetch.
		ClassInfo myClass = DadoAcessibilidadeEventoRecebimento.myOdiClassInfoInstance;
		anObject.setClassField(1, todosProdutos, myClass);
		anObject.setClassField(2, todosMercadologicos, myClass);
		anObject.setClassField(3, todasFuncoes, myClass);
		anObject.setClassField(4, todosUsuarios, myClass);
		anObject.setClassField(5, funcoes, myClass);
		anObject.setClassField(6, mercadologicos, myClass);
		anObject.setClassField(7, produtos, myClass);
		anObject.setClassField(8, usuarios, myClass);

		super.flushContents(anObject);
	}

	/**
	 * Clears the object.
	 */
	public void clearContents() {
		// Drops all eight references before Dado clears its own state.
		todosProdutos = null;
		todosMercadologicos = null;
		todasFuncoes = null;
		todosUsuarios = null;
		funcoes = null;
		mercadologicos = null;
		produtos = null;
		usuarios = null;

		super.clearContents();
	}

	/**
	 * Constructor used by the ClassInfo to create the object
	 */
	public DadoAcessibilidadeEventoRecebimento(ClassInfo classInfo) {
		// Only forwards classInfo to Dado; the eight fields stay null until initializeContents
		// fills them.
		super(classInfo);
	}
}
