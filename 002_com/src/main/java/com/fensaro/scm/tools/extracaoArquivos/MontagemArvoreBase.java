package com.fensaro.scm.tools.extracaoArquivos;

import com.fensaro.scm.vss.VSSBridge;

public class MontagemArvoreBase
{
  /**
   * Método que cria o caminho na árvore.
   */
  private static void criaCaminho(Node root, Path path, String completePath)
  {
    String first = path.getFirst();

    Node child = root.getSpecificChild(first);

	if (child == null)
	{
		// The new node takes its name from the last segment of completePath, not from first; the
		// map key is first.
		Node novo = new Node(completePath); // Cria o novo nó.

		// Seta o filho para o nó pai.
		root.getChilds().put(first, novo);

		// Seta o pai para o nó filho.
		novo.setParent(root);
		
		return;
	} else
	{
		// Seta o pai para o nó filho.
		child.setParent(root);
		
		// The tail is split again with the same separator, so "$/a/b" is visited as "$", then "a",
		// then "b".
		criaCaminho(child, new Path(path.getTail(), VSSBridge.getDirSeparator() + ""), completePath);
		return;
	}
    		
  }

  public static void main(String[] args)
  {
    String[] linhas = new String[]
    {
      "$/p2kSistemas",
      "$/p2kSistemas/av",
      "$/p2kSistemas/config",
      "$/p2kSistemas/config/edicaoAberta",
      "$/p2kSistemas/config/edicaoAberta/dal",
      "$/p2kSistemas/configuracao",
      "$/p2kSistemas/configuracao/bcp",
      "$/p2kSistemas/configuracao/bcp/edicaoAberta",
      "$/p2kSistemas/configuracao/engefrio",
      "$/p2kSistemas/database",
      "$/p2kSistemas/database/bcp",
      "$/p2kSistemas/database/bcp/administradoras",
      "$/p2kSistemas/database/bcp/administradoras/edicaoAberta"
    };

    montaArvoreBase(linhas);
  }

  /**
   * Monta a árvore.
   * 
   * @param linhas Array de String.
   * @return Retorna o nó raiz da árvore montada.
   */
  public static Node montaArvoreBase(String[] linhas)
  {
    Node root;
    Node vssBaseRoot;  // Guarda a referência para o nó base do VSS.
    
    root = new Node("VSS");
    vssBaseRoot = new Node("$");
    root.getChilds().put("$", vssBaseRoot);

    // Percorre todas as linhas.
    for (int i = 0; i < linhas.length; i++)
    {
      // Cria o primeiro caminho. 
      // Obs.: Todo caminho deve iniciar com '$'.
      Path path = new Path(linhas[i], VSSBridge.getDirSeparator() + "");
      
      criaCaminho(root, path, linhas[i]);
    }

    return root;
  }
}
