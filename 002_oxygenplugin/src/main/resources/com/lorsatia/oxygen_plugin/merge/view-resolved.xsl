<?xml version="1.0" encoding="UTF-8"?>
<!-- Merge view, step 4: removes the instructions of the insert groups already resolved (an option
     enabled), keeping the content they chose. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:key name="group" match="processing-instruction()[starts-with(name(), 'lorsatia-')]"
      use="substring-before(substring-after(., 'group=&quot;'), '&quot;')"/>

  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>

  <xsl:template match="processing-instruction()[starts-with(name(), 'lorsatia-')]
      [key('group', substring-before(substring-after(., 'group=&quot;'), '&quot;'))
        [name() = 'lorsatia-insert']]
      [key('group', substring-before(substring-after(., 'group=&quot;'), '&quot;'))
        [name() = 'lorsatia-option'][substring-before(substring-after(., 'enabled=&quot;'), '&quot;') = 'true']]"/>
</xsl:stylesheet>
