/*
 * SAX handler that fills an AutosaveRecovery with the sketch size, the current layer, the sketch
 * file and per-layer files and settings read from the autosave XML. Each field is written straight
 * into the shared session object as elements arrive. Matching relies on localName, which SAX
 * parsers fill only when namespace processing is on.
 */
package com.cyvatro.sketchbook.autosave;

import java.io.File;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.cyvatro.debug.DebugLog;

class AutosaveXmlHandler
    extends DefaultHandler
{
  final AutosaveRecovery session;
  
  AutosaveXmlHandler(AutosaveRecovery recovery)
  {
    session = recovery;
  }
  
  public void startDocument()
  {
    // Only layerFiles is replaced per document. layerInfos is written to below, so it must already
    // exist before parsing.
    session.layerFiles = new HashMap();
  }
  
  public void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    if (localName.equals("layer"))
    {
      // A missing or non-numeric index throws NumberFormatException. A repeated index overwrites
      // the earlier entry in both maps.
      int i = Integer.parseInt(attributes.getValue("index"));
      String tombstonePath = attributes.getValue("tombstone");
      // A layer without a tombstone attribute makes new File(null) throw.
      File tombstone = new File(tombstonePath);
      session.layerFiles.put(Integer.valueOf(i), tombstone);
      // Opacity and blend mode are recorded only when both attributes are present. Otherwise only
      // the file is kept.
      if ((attributes.getValue("opacity") != null) && (attributes.getValue("blendmode") != null))
      {
        LayerInfo layerInfo = new LayerInfo(session);
        layerInfo.opacity = Float.parseFloat(attributes.getValue("opacity"));
        layerInfo.blendMode = Integer.parseInt(attributes.getValue("blendmode"));
        layerInfo.file = tombstone;
        session.layerInfos.put(Integer.valueOf(i), layerInfo);
        DebugLog.logDebug(new StringBuilder()
			.append("Load Config, Find Layer ").append(i)
			.append(" Attribute : Opacity ").append(layerInfo.opacity).append(" Blend Mode ").append(layerInfo.blendMode).toString());
      }
    }
    else { // else Sketch
      if (localName.equals("Sketch"))
      {
        session.width = Integer.parseInt(attributes.getValue("width"));
        session.height = Integer.parseInt(attributes.getValue("height"));
        String currentLayerIdx = attributes.getValue("currentLayerIdx");
        // currentLayerIdx is optional. Without it, currentLayerIndex keeps its prior value.
        if (currentLayerIdx != null)
        {
          session.currentLayerIndex = Integer.parseInt(currentLayerIdx);
        }
        session.sketchFile = attributes.getValue("sketchfile");
      }
    }
  }
}
